package garteto.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

import com.taldetor.android.AppLog;

import garteto.callback.JsonCallback;

/**
 * Network helpers of the library. The client takes the JVM's proxy settings (http.proxyHost /
 * http.proxyPort), so the maker's URLs stay as they are wherever the requests are sent.
 */
public class HttpUtils {
    
    /**
     * "HttpUtils - ": the tag for errors and the first part of debug messages.
     */
    private static final String logTag = HttpUtils.class.getSimpleName() + " - ";
    
    /**
     * Folder under external storage that holds downloads cached without a folder of their own.
     */
    private static final String cacheFolder = "Taldetor/.cache";
    
    /**
     * Referrer records of installs started here go to this page, as PromoSendActivity's do.
     */
    private static final String referrerUrl = "http://tracking.example/app/referrer.php?";
    
    /**
     * Only plain http is registered: the maker's servers are reached over http, and HttpClient's
     * TLS socket factory clashes with the older org.apache.http classes that Android carries.
     */
    private static final HttpClient client = HttpClients.custom().useSystemProperties()
            .setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
            .build();
    
    /**
     * GETs url; the caller reads the answer with readContent.
     */
    public static HttpResponse request(String url) throws IOException {
        // Throws IOException when the request fails; a non-200 answer is returned, not thrown.
        return client.execute(new HttpGet(url));
    }
    
    public static String readContent(HttpResponse response) throws IOException {
        // UTF-8 applies only when the answer names no charset. The body can be read only once.
        return EntityUtils.toString(response.getEntity(), "UTF-8");
    }
    
    /**
     * Fetches url on a JsonFetchThread; the callback (may be null) runs on that thread.
     */
    public static void requestJson(String url, JsonCallback callback) {
        new JsonFetchThread(url, callback).start();
    }
    
    /**
     * Returns null when the server does not answer 200, so callers keep what they have.
     */
    public static JSONArray getJsonArray(String url) throws IOException, JSONException {
        HttpResponse response = request(url);
        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            // The unused body is still consumed so the pooled connection can be reused.
            EntityUtils.consume(response.getEntity());
            return null;
        }
        // A 200 body that is not a JSON array throws JSONException.
        return new JSONArray(readContent(response));
    }
    
    /**
     * Cached images are kept under the library's cache folder, named after the url.
     */
    public static Drawable loadDrawable(String url, boolean useCache) {
        return loadDrawable(url, useCache, cacheFolder, cacheName(url));
    }
    
    /**
     * With useCache, the image is read from external storage/folder/name when that file exists,
     * and otherwise downloaded and stored there. Returns null when it can be had neither way.
     */
    public static Drawable loadDrawable(String url, boolean useCache, String folder, String name) {
        byte[] data = load(url, useCache, folder, name);
        if (data == null) {
            return null;
        }
        // name is only the source name given to the Drawable; bytes that do not decode give null.
        return Drawable.createFromStream(new ByteArrayInputStream(data), name);
    }
    
    /**
     * Downloads url into the cache that loadDrawable(url, true) reads, unless it is there already.
     */
    public static void cacheUrl(String url, boolean useCache) {
        // The bytes are dropped; with useCache false this only downloads.
        load(url, useCache, cacheFolder, cacheName(url));
    }
    
    /**
     * Opens url with whatever handles it; a context that is not an Activity needs a new task.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context without this flag throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    
    /**
     * Sends the referrer record (callback may be null), then opens the market page of packageName
     * with the referrer. marketUrl is the market link the package name is appended to, e.g.
     * "market://details?id=".
     */
    public static void installApp(Activity activity, String marketUrl, JsonCallback callback, String appName,
            String referrer, String appType, String packageName) {
        AppLog.debug(logTag, "install ", appName, " (", packageName, ") from ", appType);
        // The record request runs on its own thread, so the market page opens without waiting for
        // it.
        requestJson(referrerUrl + referrer, callback);
        // Encoded because it travels inside the market link: "a=b&c" becomes "a%3Db%26c".
        openUrl(activity, marketUrl + packageName + "&referrer=" + URLEncoder.encode(referrer));
    }
    
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Connected, not just present: a network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }
    
    private static String cacheName(String url) {
        // Hex of the url's hashCode; a negative hash gives all eight digits, e.g. -1 gives
        // "ffffffff".
        return Integer.toHexString(url.hashCode());
    }
    
    /**
     * The bytes at url, through the cache file when useCache; null when the download fails. A
     * cache file that cannot be written only costs the next call a download.
     */
    private static byte[] load(String url, boolean useCache, String folder, String name) {
        // The path is built on every call but used only when useCache is set.
        File file = new File(new File(Environment.getExternalStorageDirectory(), folder), name);
        try {
            // While the file exists it is used as is and the url is not requested.
            if (useCache && file.exists()) {
                DataInputStream dis = new DataInputStream(new FileInputStream(file));
                byte[] data = new byte[(int) file.length()];
                // readFully fills the whole array or throws.
                dis.readFully(data);
                dis.close();
                return data;
            }
            HttpResponse response = request(url);
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                // Consumed so the connection goes back to the pool.
                EntityUtils.consume(response.getEntity());
                return null;
            }
            byte[] data = EntityUtils.toByteArray(response.getEntity());
            if (useCache) {
                try {
                    // Its result is not needed: mkdirs gives false when the folder already exists,
                    // and the open below throws if it is missing.
                    file.getParentFile().mkdirs();
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(data);
                    } finally {
                        // Closed even when the write throws.
                        fos.close();
                    }
                } catch (IOException e) {
                    // A write failure still returns the downloaded bytes.
                    AppLog.error(logTag, "caching " + url + " failed", e);
                }
            }
            return data;
        } catch (Exception e) {
            // Any other failure, in reading the cache file or in downloading, gives null.
            AppLog.error(logTag, "loading " + url + " failed", e);
            return null;
        }
    }
}
