package garteto.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status code and body of one answer from the session service.
 */
public class HttpResponse {

    private final int statusCode;
    private final String content;
    private final JSONObject json;

    /**
     * The raw content is kept for toString; the JSON is parsed once here.
     */
    public HttpResponse(int statusCode, String content) {
        this.statusCode = statusCode;
        this.content = content;
        JSONObject parsed;
        try {
            parsed = new JSONObject(content);
        } catch (JSONException e) {
            // A body that is not a JSON object (an error page, nothing at all) reads as an empty
            // object, so callers can look up their sections and find them missing.
            parsed = new JSONObject();
        }
        json = parsed;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Never null. It is an empty object when the body was not a JSON object.
     */
    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return statusCode + " " + content;
    }

}
