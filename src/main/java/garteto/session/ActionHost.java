package garteto.session;

/**
 * Owner of an AuthActionMap, the class that switches on AuthAction.
 */
interface ActionHost {

}
