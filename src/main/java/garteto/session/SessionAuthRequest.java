package garteto.session;

import lombok.SneakyThrows;

import garteto.http.HttpRequest;
import garteto.http.HttpResponse;
import garteto.model.ClientState;
import garteto.model.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Session authentication request; a response is accepted only when all required sections are
 * present.
 */
public class SessionAuthRequest extends Request {

    static final String TAG = SessionAuthRequest.class.getSimpleName();

    private Authenticator authHandler;
    private final RequestListener callback = new DefaultCallback(this);
    boolean sessionReady = AppSettings.isSessionReady();

    SessionAuthRequest(AppSettings session, RequestListener callback) {
        super(session, callback);
    }

    @Override
    boolean isSessionIndependent() {
        return false;
    }

    /**
     * Any status other than 200 or 201, or a missing user, app, app_ext, achievements or awards
     * section, marks the session FAILED and throws.
     */
    @Override
    @SneakyThrows
    boolean onRequestCompleted(HttpRequest request, HttpResponse response) {
        final AppSettings session = getSession();

        final int statusCode = response.getStatusCode();
        final JSONObject jsonObject = response.getJson();
        final JSONObject user = jsonObject.optJSONObject("user");
        final JSONObject app = jsonObject.optJSONObject("app");
        final JSONObject app_ext = jsonObject.optJSONObject("app_ext");
        final JSONArray achievements = jsonObject.optJSONArray("achievements");
        final JSONArray awards = jsonObject.optJSONArray("awards");

        if (!((statusCode == 200 || statusCode == 201) && user != null && app != null && app_ext != null &&
                achievements != null && awards != null)) {
            session.setSessionState(SessionState.FAILED);
            throw new Exception("Session authentication request failed with status: " + statusCode);
        }
        // Parsing runs on a separate thread, so this returns true before the session holds the new
        // data.
        new AuthResponseThread(this, jsonObject).start();
        return true;
    }

    /**
     * Starts authentication: resets a failed device's state, builds the session request, runs the
     * authenticator if needed and sends.
     */
    void startAuthentication() {
        final AppSettings session = getSession();
        final DeviceInfo deviceInfo = session.getDeviceInfo();
        if (session.getSessionState() == SessionState.FAILED) {
            // After a failed session the device has to be validated again.
            deviceInfo.setState(ClientState.UNKNOWN);
        }
        SessionUrlRequest urlRequest = new SessionUrlRequest(getRequestContext(), getSession().getAppInfo(),
                deviceInfo);
        // The authenticator is created only once, and only while the device has no device id.
        if ((deviceInfo.getDeviceId() == null) && (authHandler == null)) {
            authHandler = new Authenticator(getSession(), callback);
        }
        // Pending work is cancelled before the state moves to AUTHENTICATING, so listeners that
        // assert that state see it.
        cancelPending();
        session.setSessionState(SessionState.AUTHENTICATING);
        // Authentication is skipped once the device already has a device id.
        if (deviceInfo.getDeviceId() == null) {
            authHandler.authenticate();
        }
        sendRequest(urlRequest);
    }

}
