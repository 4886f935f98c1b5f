package garteto.model;

/**
 * Whether the session service knows this device; sent as the device's "state".
 */
public enum ClientState
{
    /**
     * Authenticator sets KNOWN once the service accepts the device.
     */
    UNKNOWN, 
    KNOWN;
}
