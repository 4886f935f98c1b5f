/*
 * Declares an empty abstract base type with no members.
 */
package garteto.model;

public abstract class BaseModel
{
}
