/*
 * Lists the gender values female, male and unknown.
 */
package garteto.model;

public enum Gender
{
    FEMALE, 
    MALE, 
    UNKNOWN;
}
