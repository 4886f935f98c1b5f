/*
 * Describes the fixed GET request to /service/app-market with empty params and an empty body, as
 * sent by AppMarketRequest.
 */
package garteto.session;

import garteto.http.HttpMethod;
import garteto.http.HttpRequest;

import org.json.JSONObject;

class AppMarketUrlRequest extends HttpRequest {

    @Override
    public String getPath() {
        // String.format with no arguments returns the path unchanged.
        return String.format("/service/app-market");
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public JSONObject getParams() {
        return new JSONObject();
    }

    @Override
    public JSONObject getBody() {
        return new JSONObject();
    }

    public AppMarketUrlRequest(RequestContext session) {
        super(session);
    }

}
