package garteto.session;

/**
 * The listener a session authentication gives its device step: an AuthCallback bound to that
 * authentication as both owner and auth request.
 */
class DefaultCallback implements RequestListener {

    private final AuthCallback authCallback;

    DefaultCallback(SessionAuthRequest authRequest) {
        // The same authentication is both the callback's owner and its auth request, so the device
        // step reports to the authentication that started it.
        authCallback = new AuthCallback(authRequest);
        authCallback.setAuthRequest(authRequest);
    }

    @Override
    public void onRequestFinished(Request request) {
        authCallback.onRequestFinished(request);
    }

    @Override
    public void onRequestFailed(Request request, Exception e) {
        authCallback.onRequestFailed(request, e);
    }

}
