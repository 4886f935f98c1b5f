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
        // A response that cannot be parsed fails the session, which fails the requests waiting
        // for it.
        try {
            parser.parseAuthResponse(response);
        } catch (Exception ex) {
            ex.printStackTrace();
            authRequest.getSession().setSessionState(SessionState.FAILED);
        }
    }

}
