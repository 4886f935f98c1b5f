package garteto.session;

/**
 * Listener for the device authentication step of a session request.
 */
final class AuthCallback implements RequestListener {

    final Request ownerRequest;
    SessionAuthRequest authRequest;

    AuthCallback(Request request) {
        ownerRequest = request;
        authRequest = null;
    }

    void setAuthRequest(SessionAuthRequest authRequest) {
        this.authRequest = authRequest;
    }

    /**
     * On success the device id becomes the user's device id and the pending auth request
     * is cleared.
     */
    @Override
    public void onRequestFinished(Request completedRequest) {
        final AppSettings session = authRequest.getSession();

        // Debug check: callbacks may only arrive while the session is AUTHENTICATING.
        if (ownerRequest.debug && session.getSessionState() != SessionState.AUTHENTICATING) {
            throw new AssertionError();
        }

        // Success without a device id is treated as a broken state.
        if (session.getDeviceInfo().getDeviceId() == null) {
            throw new IllegalStateException();
        }

        session.getUser().setDeviceId(session.getDeviceInfo().getDeviceId());

        Request.setPendingAuthRequest(authRequest, null);
    }

    /**
     * A failed step marks the session FAILED before authentication is reset.
     */
    @Override
    public void onRequestFailed(Request failedAuthRequest, Exception error) {
        final AppSettings session = authRequest.getSession();

        if (ownerRequest.debug && session.getSessionState() != SessionState.AUTHENTICATING) {
            throw new AssertionError();
        }

        session.setSessionState(SessionState.FAILED);
        Request.resetAuthentication(ownerRequest, null);
    }

}
