/*
 * Lists the session lifecycle states set during authentication, such as AUTHENTICATING,
 * AUTHENTICATED and FAILED.
 */
package garteto.session;

public enum SessionState {

    AUTHENTICATED, AUTHENTICATING, DEVICE_KNOWN, DEVICE_UNKNOWN, DEVICE_VERIFIED, FAILED, INITIAL, READY

}
