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
        assertEquals("from=a&to=b&campaign=c", install("from%3Da%26to%3Db%26campaign%3Dc"));
        assertTrue(AnalyticsTracker.getInstance().getEvents().contains("referrer:from%3Da%26to%3Db%26campaign%3Dc"));
        StandIn.await(() -> net.got(SUBMIT + "&from=a&to=b&campaign=c&referrer=from=a&to=b&campaign=c"));
    }

    @Test
    public void otherReferrersGoThroughTheFallback() {
        assertEquals("utm_source=news", install("utm_source%3Dnews"));
        StandIn.await(() -> net.got(SUBMIT + "&from=other_source&to=Kaleidoscope&campaign=utm_source=news&referrer=utm_source=news"));
        // parsing stops at a pair without one '=', so the fields after it do not count
        assertEquals("from=a&b&to=c&campaign=d", install("from=a&b&to=c&campaign=d"));
        StandIn.await(() -> net.got(SUBMIT + "&from=other_source&to=Kaleidoscope&campaign=from=a&b&to=c"));
        assertEquals("null", install(null));
        StandIn.await(() -> net.got(SUBMIT + "&from=other_source&to=Kaleidoscope&campaign=null&referrer=null"));
    }
}
