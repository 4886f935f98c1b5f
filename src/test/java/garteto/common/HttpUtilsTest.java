/*
 * Checks HttpUtils against URLs whose answers the StandIn rule sets. loadDrawable with caching on
 * writes the image to a named file under external storage and reads it back on the next call,
 * while caching off writes nothing and downloads each time. Failing answers yield null, or reach
 * JsonCallback.onError. picRequests counts how often the icon URL was requested, which is how the
 * first test tells a cache hit from a download.
 */
package garteto.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import garteto.callback.JsonCallback;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    static final String PIC = "http://catalog.example/android/market/com.example.puzzle/icon.png";

    @Rule
    public StandIn net = new StandIn();

    long picRequests() {
        return net.requests().stream().filter(PIC::equals).count();
    }

    @Test
    public void loadDrawableReadsItsCacheFileOnceWrittenAndDownloadsWithoutCache() {
        // The icon URL is answered with these bytes, decoded from Base64.
        net.put(PIC, Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        File folder = new File(Environment.getExternalStorageDirectory(), "Test/cache");

        assertNotNull(HttpUtils.loadDrawable(PIC, true, "Test/cache", "icon"));
        assertTrue(new File(folder, "icon").isFile());
        // The second call with the same cache name is served from the file, so the request count
        // stays 1.
        assertNotNull(HttpUtils.loadDrawable(PIC, true, "Test/cache", "icon"));
        assertEquals(1, picRequests());
        // With caching off no "plain" file is written and the icon is fetched again, raising the
        // count to 2.
        assertNotNull(HttpUtils.loadDrawable(PIC, false, "Test/cache", "plain"));
        assertFalse(new File(folder, "plain").exists());
        assertEquals(2, picRequests());

        // After cacheUrl(PIC, true), the two-argument loadDrawable still requests the icon once
        // more, for a count of 3.
        HttpUtils.cacheUrl(PIC, true);
        assertNotNull(HttpUtils.loadDrawable(PIC, true));
        assertEquals(3, picRequests());
    }

    @Test
    public void failingAnswersGiveNullOrTheErrorCallback() throws Exception {
        String missing = "http://promoserver.example/android/promo/missing.php";
        // No answer is set for this URL, so both calls give null.
        assertNull(HttpUtils.loadDrawable(missing, true));
        assertNull(HttpUtils.getJsonArray(missing));

        AtomicReference<JSONObject> error = new AtomicReference<>();
        // A body that is not JSON makes requestJson call onError.
        net.put(missing, "<html>not json</html>");
        HttpUtils.requestJson(missing, new JsonCallback() {
            public void onResult(JSONObject result) {
            }

            public void onError(JSONObject result, Exception e) {
                error.set(result);
            }
        });
        // The callback comes off the calling thread, so the test waits for it; the result it
        // receives is an empty JSONObject.
        StandIn.await(() -> error.get() != null);
        assertEquals(0, error.get().length());
    }
}
