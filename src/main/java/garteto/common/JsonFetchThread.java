/*
 * A background thread that fetches a URL, parses the body as one JSON object and hands it to an
 * optional callback. The callback runs on this worker thread, not the UI thread, so it must not
 * touch views directly. Any failure, whether network, protocol or parsing, is logged and reported
 * through onError with an empty object.
 */
package garteto.common;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.AppLog;

import garteto.callback.JsonCallback;

class JsonFetchThread extends Thread {
    
    private final String url;
    private final JsonCallback listener;

    JsonFetchThread(String url, JsonCallback listener) {
        super();
        this.url = url;
        this.listener = listener;
    }
    
    @Override
    public void run() {
        JSONObject response = new JSONObject();
        try {
            // The request, the body read and the parse all sit in one try block, so onResult fires
            // only for a body that is a valid JSON object. A JSON array or plain text ends up in
            // the JSONException branch.
            response = new JSONObject(HttpUtils.readContent(HttpUtils.request(url)));
            if (listener != null) {
                listener.onResult(response);
            }
        } catch (ClientProtocolException e) {
            AppLog.error(AppLog.defaultTag, e.getMessage(), e);
            e.printStackTrace();
            if (listener != null) {
                listener.onError(new JSONObject(), e);
            }
        } catch (IOException e) {
            AppLog.error(AppLog.defaultTag, e.getMessage(), e);
            e.printStackTrace();
            if (listener != null) {
                listener.onError(new JSONObject(), e);
            }
        } catch (JSONException e) {
            AppLog.error(AppLog.defaultTag, e.getMessage(), e);
            e.printStackTrace();
            if (listener != null) {
                listener.onError(new JSONObject(), e);
            }
        } catch (Exception e) {
            // This last catch takes any other exception, so no failure from the fetch or the parse
            // escapes run.
            AppLog.error(AppLog.defaultTag, e.getMessage(), e);
            e.printStackTrace();
            if (listener != null) {
                listener.onError(new JSONObject(), e);
            }
        }
    }
}
