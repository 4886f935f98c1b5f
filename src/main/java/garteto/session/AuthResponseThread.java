package garteto.session;

import org.json.JSONObject;

/**
 * Parses an auth response off the calling thread.
 */
class AuthResponseThread extends Thread {

    final SessionAuthRequest authRequest;
    private final JSONObject response;

    AuthResponseThread(SessionAuthRequest request, JSONObject response) {
        super();
        authRequest = request;
        this.response = response;
    }

    @Override
    public void run() {
        final SessionDataParser parser = new SessionDataParser();
        // Parse errors are rethrown unchecked, which ends this thread; no listener is told.
        try {
            parser.parseAuthResponse(response);
        } catch (Exception ex) {
            // Parsing failures are not recoverable here.
            throw new IllegalStateException(ex);
        }
    }

}
