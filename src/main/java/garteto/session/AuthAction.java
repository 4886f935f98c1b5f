/*
 * Lists the four auth actions whose ordinals AuthActionMap maps to codes.
 */
package garteto.session;

enum AuthAction {

    CREATE, RESET, UPDATE, VERIFY

}
