/*
 * Lists the states a user account can take.
 */
package garteto.model;

public enum AccountState
{
    anonymous, 
    device, 
    registered, 
    deleted, 
    pending, 
    suspended;
}
