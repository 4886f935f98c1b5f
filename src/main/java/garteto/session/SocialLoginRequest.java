/*
 * Sends the session user's Facebook account to the social login service and records whether the
 * login succeeded. login builds a LoginUrlRequest from the account fields, drops any earlier send
 * through cancelPending, clears the success flag and hands the call to sendRequest. Because
 * isSessionIndependent returns false, the call waits until the session is authenticated. When the
 * answer arrives on the request thread, onRequestCompleted copies the posted token and the
 * answer's user section into the session user and sets the flag, which the listener then reads on
 * the main thread.
 */
package garteto.session;

import garteto.http.HttpMethod;
import garteto.http.HttpRequest;
import garteto.http.HttpResponse;
import garteto.model.SessionUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the session user in with a Facebook account; on success the user takes the answer's "user"
 * section and keeps the access token.
 */
public class SocialLoginRequest extends Request {

    /**
     * Written on the request thread and read by the listener on the main thread, hence volatile;
     * each login resets it.
     */
    private volatile boolean successful = false;

    public SocialLoginRequest(RequestListener callback) {
        super(AppSettings.getInstance(), callback);
    }

    public void login(String userId, String userName, String userEmail, String userProfileUrl, String accessToken) {
        LoginUrlRequest urlRequest = new LoginUrlRequest(getRequestContext(), userId, userName, userEmail,
                userProfileUrl, accessToken);
        // cancelPending raises the send count first, so an answer to an earlier login that arrives
        // after this point is dropped and cannot set the flag after the reset below.
        cancelPending();
        successful = false;
        sendRequest(urlRequest);
    }

    /**
     * True after an answer with status 200 or 201 and a "user" section.
     */
    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Always returns true; the listener reads isSuccessful().
     */
    @Override
    boolean onRequestCompleted(HttpRequest request, HttpResponse response) throws JSONException {
        final int statusCode = response.getStatusCode();
        // optJSONObject yields null when user is missing or is not an object; the answer's JSON is
        // read whatever the status.
        final JSONObject user = response.getJson().optJSONObject("user");

        // Both conditions are needed: a 200 without a user section, or a 401 with one, leaves
        // successful false, but the method still returns true, so the listener hears that the
        // request finished either way.
        if ((statusCode == 200 || statusCode == 201) && user != null) {
            final SessionUser sessionUser = getSession().getUser();
            // The token comes from the sent request, not from the answer, so the session user
            // keeps the token that was posted; it is set before readJson takes the user section.
            sessionUser.setFacebookToken(((LoginUrlRequest) request).accessToken);
            sessionUser.readJson(user);
            successful = true;
        }
        return true;
    }

    @Override
    boolean isSessionIndependent() {
        // False makes sendRequest hold the login until the session is authenticated, and start a
        // new session authentication first when the last one failed.
        return false;
    }

    /**
     * POST of the Facebook account to the social login path.
     */
    private static class LoginUrlRequest extends HttpRequest {

        private final String userId;
        private final String userName;
        private final String userEmail;
        private final String userProfileUrl;
        /**
         * Package-visible, unlike the other fields, so onRequestCompleted can read it after
         * casting the sent request.
         */
        final String accessToken;

        LoginUrlRequest(RequestContext session, String userId, String userName, String userEmail,
                String userProfileUrl, String accessToken) {
            super(session);
            this.userId = userId;
            this.userName = userName;
            this.userEmail = userEmail;
            this.userProfileUrl = userProfileUrl;
            this.accessToken = accessToken;
        }

        @Override
        public String getPath() {
            return String.format("/service/social-login");
        }

        @Override
        public HttpMethod getMethod() {
            return HttpMethod.POST;
        }

        @Override
        public JSONObject getParams() {
            return new JSONObject();
        }

        /**
         * {"user": {"facebook_id", "name", "email", "profile_url", "facebook_token"}}
         */
        @Override
        public JSONObject getBody() throws JSONException {
            // JSONObject.put with a null value removes the key, so any account field passed as
            // null is left out of the body.
            final JSONObject user = new JSONObject();
            user.put("facebook_id", userId);
            user.put("name", userName);
            user.put("email", userEmail);
            user.put("profile_url", userProfileUrl);
            user.put("facebook_token", accessToken);
            final JSONObject body = new JSONObject();
            body.put("user", user);
            return body;
        }

    }

}
