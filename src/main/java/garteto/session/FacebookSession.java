package garteto.session;

/**
 * The session user's Facebook login, as far as the app uses it.
 */
public class FacebookSession {

    private final String accessToken;

    /**
     * Built only by AppSettings.getFacebookSession, from the user's current token.
     */
    FacebookSession(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Null when the user has no Facebook token.
     */
    public String getAccessToken() {
        return accessToken;
    }

}
