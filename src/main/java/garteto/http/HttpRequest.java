/*
 * Subclasses supply the path, method, query parameters and body. getUrl builds the address from
 * the service URL held by the RequestContext. execute opens a connection, writes the body for POST
 * and wraps the status and text in an HttpResponse. The connection is closed before execute
 * returns or throws.
 */
package garteto.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import garteto.session.RequestContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call to the session service: a path under the service URL, a method, query parameters and
 * a JSON body. Sent with HttpURLConnection, so the JVM proxy properties apply.
 */
public abstract class HttpRequest {

    private final RequestContext context;

    public HttpRequest(RequestContext context) {
        this.context = context;
    }

    public abstract String getPath();

    public abstract HttpMethod getMethod();

    public abstract JSONObject getParams() throws JSONException;

    public abstract JSONObject getBody() throws JSONException;

    /**
     * The service URL joined with the path, then the parameters as the query string.
     */
    public String getUrl() throws UnsupportedEncodingException, JSONException {
        String base = context.getServiceUrl();
        String path = getPath();
        if (base.endsWith("/") && path.startsWith("/")) {
            path = path.substring(1);
        }
        StringBuilder url = new StringBuilder(base).append(path);
        JSONObject params = getParams();
        if (params != null && params.length() > 0) {
            // A path that already holds a query gets its parameters after '&'; otherwise the first
            // parameter opens the query with '?' and each further one uses '&', so {"a":"1","b":"x
            // y"} gives "?a=1&b=x+y" in the object's key order.
            char separator = url.indexOf("?") < 0 ? '?' : '&';
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                url.append(separator).append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(params.optString(key), "UTF-8"));
                separator = '&';
            }
        }
        return url.toString();
    }

    /**
     * Sends the request and reads the whole answer; a non-empty body goes out as JSON on POST.
     */
    public HttpResponse execute() throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(getUrl()).openConnection();
        try {
            connection.setRequestMethod(getMethod().name());
            connection.setRequestProperty("Accept", "application/json");
            JSONObject body = getBody();
            // Only POST writes a body; a body returned for GET is built but never sent, and a null
            // POST body goes out as zero bytes.
            if (getMethod() == HttpMethod.POST) {
                byte[] data = (body == null ? "" : body.toString()).getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                // The length is the count of UTF-8 bytes, not characters, so it must be taken from
                // data after encoding.
                connection.setFixedLengthStreamingMode(data.length);
                OutputStream out = connection.getOutputStream();
                out.write(data);
                out.close();
            }
            int statusCode = connection.getResponseCode();
            // Status 400 and above reads the error stream, which may be null; readContent then
            // returns "", and HttpResponse parses that as an empty object.
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(statusCode, readContent(in));
        } finally {
            connection.disconnect();
        }
    }

    private static String readContent(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            content.write(buffer, 0, count);
        }
        in.close();
        // The bytes are decoded only after the whole stream is read, so a multi-byte character
        // split across two buffer reads is not broken.
        return content.toString("UTF-8");
    }

    @Override
    public String toString() {
        return getMethod() + " " + getPath();
    }

}
