package garteto.session;

import garteto.http.HttpMethod;
import garteto.http.HttpRequest;
import garteto.http.HttpResponse;
import garteto.model.ClientState;
import garteto.model.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device step of the session authentication: registers the device with the session service and
 * takes the id the service gives it; the device is KNOWN afterwards.
 */
class Authenticator extends Request {

    Authenticator(AppSettings session, RequestListener callback) {
        super(session, callback);
    }

    void authenticate() {
        DeviceUrlRequest urlRequest = new DeviceUrlRequest(getRequestContext(), getSession().getDeviceInfo());
        // Raises the send count, so the answer to an earlier authenticate is dropped.
        cancelPending();
        sendRequest(urlRequest);
    }

    /**
     * Status 200 or 201 with a "device" object is success; anything else fails the step.
     */
    @Override
    boolean onRequestCompleted(HttpRequest request, HttpResponse response) throws Exception {
        final int statusCode = response.getStatusCode();
        final JSONObject device = response.getJson().optJSONObject("device");

        // Both are required: a 200 without a "device" object fails too.
        if (!((statusCode == 200 || statusCode == 201) && device != null)) {
            throw new Exception("Device authentication failed with status: " + statusCode);
        }
        final DeviceInfo deviceInfo = getSession().getDeviceInfo();
        // A device object without an id sets a null id, yet the device still becomes KNOWN.
        deviceInfo.setId(device.optString("id", null));
        deviceInfo.setState(ClientState.KNOWN);
        return true;
    }

    @Override
    boolean isSessionIndependent() {
        return true;
    }

    /**
     * POST of the device to the device path.
     */
    private static class DeviceUrlRequest extends HttpRequest {

        private final DeviceInfo deviceInfo;

        DeviceUrlRequest(RequestContext session, DeviceInfo deviceInfo) {
            super(session);
            this.deviceInfo = deviceInfo;
        }

        @Override
        public String getPath() {
            return String.format("/service/device");
        }

        @Override
        public HttpMethod getMethod() {
            return HttpMethod.POST;
        }

        @Override
        public JSONObject getParams() {
            // No query parameters; everything goes in the body.
            return new JSONObject();
        }

        /**
         * {"device": DeviceInfo.toJson()}
         */
        @Override
        public JSONObject getBody() throws JSONException {
            final JSONObject body = new JSONObject();
            body.put("device", deviceInfo.toJson());
            return body;
        }

    }

}
