/*
 * Sends INSTALL_REFERRER broadcasts to the application and checks three effects: what the receiver
 * stores under "referrer" in the default preferences, the analytics event it logs and the tracking
 * URL it requests. Referrers of the form from=..&to=..&campaign=.. are submitted field by field;
 * others go through a fallback with from=other_source and to=Kaleidoscope.
 */
package com.taldetor.android.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.apps.analytics.AnalyticsTracker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {

    static final String SUBMIT = "http://tracking.example/app/referrer.php?action=2";

    @Rule
    public StandIn net = new StandIn();

    /**
     * Returns the stored value after draining the main looper so the broadcast is delivered; a
     * null referrer sends the intent without the extra.
     */
    static String install(String referrer) {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        if (referrer != null) {
            intent.putExtra("referrer", referrer);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("referrer", null);
    }

    @Test
    public void formattedReferrerIsStoredDecodedAndSubmittedByField() {
        String sent = "from%3Dgame_7%26to%3Dcom.example.puzzle%26campaign%3Dpromo%20install";
        // The URL-decoded form is stored, while the analytics event keeps the string as sent.
        assertEquals("from=game_7&to=com.example.puzzle&campaign=promo install", install(sent));
        assertTrue(AnalyticsTracker.getInstance().getEvents().contains("referrer:" + sent));
        // Each field is re-encoded with '+' for spaces, and the full referrer follows, encoded
        // again.
        StandIn.await(() -> net.got(SUBMIT + "&from=game_7&to=com.example.puzzle&campaign=promo+install"
                + "&referrer=from%3Dgame_7%26to%3Dcom.example.puzzle%26campaign%3Dpromo+install"));
        // a stray '%' is no escape: the referrer is kept as sent
        assertEquals("from=game_7&to=com.example.puzzle&campaign=50%", install("from=game_7&to=com.example.puzzle&campaign=50%"));
        // The '%' goes out as %25, and the expected URL has no referrer parameter.
        StandIn.await(() -> net.got(SUBMIT + "&from=game_7&to=com.example.puzzle&campaign=50%25"));
    }

    @Test
    public void otherReferrersGoThroughTheFallback() {
        assertEquals("utm_source=news", install("utm_source%3Dnews"));
        StandIn.await(() -> net.got(SUBMIT + "&from=other_source&to=Kaleidoscope&campaign=utm_source%3Dnews&referrer=utm_source%3Dnews"));
        // parsing stops at a pair without one '=', so the fields after it do not count
        assertEquals("from=a&b&to=c&campaign=d", install("from=a&b&to=c&campaign=d"));
        StandIn.await(() -> net.got(SUBMIT + "&from=other_source&to=Kaleidoscope&campaign=from%3Da%26b%26to%3Dc%26campaign%3Dd"));
        // A missing extra is stored and sent as the string "null".
        assertEquals("null", install(null));
        StandIn.await(() -> net.got(SUBMIT + "&from=other_source&to=Kaleidoscope&campaign=null&referrer=null"));
    }
}
