package garteto.session;

import garteto.http.HttpMethod;
import garteto.http.HttpRequest;
import garteto.model.AppInfo;
import garteto.model.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The session authentication call: POSTs the app and the device (with its id) to the session
 * path; the body is taken when the request is sent.
 */
class SessionUrlRequest extends HttpRequest {

    private final AppInfo appInfo;
    private final DeviceInfo deviceInfo;

    @Override
    public String getPath() {
        // The path is fixed and has no format arguments, so a '%' added here would be read as a
        // format specifier.
        return String.format("/service/session");
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public JSONObject getParams() {
        // There are no query parameters; the app and device go in the body.
        return new JSONObject();
    }

    /**
     * {"app": {"uid", "name", "type"}, "device": DeviceInfo.toJson()}; null values are left out.
     */
    @Override
    public JSONObject getBody() throws JSONException {
        final JSONObject app = new JSONObject();
        app.put("uid", appInfo.getUid());
        app.put("name", appInfo.getName());
        app.put("type", appInfo.getType());
        final JSONObject body = new JSONObject();
        body.put("app", app);
        // The device part, including its id, comes entirely from DeviceInfo.toJson().
        body.put("device", deviceInfo.toJson());
        return body;
    }

    /**
     * Only references are kept, and getBody reads them at send time, so later changes to either
     * object are sent.
     */
    SessionUrlRequest(RequestContext session, AppInfo appInfo, DeviceInfo deviceInfo) {
        super(session);
        this.appInfo = appInfo;
        this.deviceInfo = deviceInfo;
    }

}
