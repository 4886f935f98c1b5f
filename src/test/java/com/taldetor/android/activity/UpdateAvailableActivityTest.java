/*
 * Checks the update offer a session start can trigger: the session answer carries a version, a
 * force flag, a title and a message, and when an offer is made the application starts
 * UpdateAvailableActivity and posts a notification linking to the market. The offer helper builds
 * that screen from the started intent, consuming it, and returns null when none was started.
 * Optional offers come once per version and obey a user preference, required ones come every time
 * and ignore it. @After resets the shared AppSettings config to an empty payload after each test.
 */
package com.taldetor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.net.URLEncoder;

import garteto.model.ConfigPayload;
import garteto.session.AppSettings;
import garteto.session.SessionState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.SessionStart;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class UpdateAvailableActivityTest {

    @Rule public StandIn net = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void resetConfig() {
        AppSettings.getInstance().setConfig(new ConfigPayload(new JSONObject()));
    }

    /** Starts the session with an offer of the version; the screen it starts, else null. */
    private UpdateAvailableActivity offer(int version, boolean force) {
        // Single-quoted JSON, which org.json's parser accepts; the version appears both at the top
        // level and under extras.google_market.
        net.put(SessionStart.URL, SessionStart.answer("{'version_code':" + version + ",'force_update':" + force
                + ",'package':'com.bramerel.kaleidoscope','title':'Version 5','message':'Sharper mirrors',"
                + "'extras':{'google_market':{'v':" + version + ",'p':'com.bramerel.kaleidoscope'}}}", "[]"));
        assertEquals(SessionState.AUTHENTICATED, SessionStart.restart());
        // getNextStartedActivity removes the intent from the queue, so each later offer reads only
        // its own.
        Intent started = shadowOf(app).getNextStartedActivity();
        // null means the session start made no offer.
        if (started == null) {
            return null;
        }
        assertEquals(UpdateAvailableActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(UpdateAvailableActivity.class, started).setup().get();
    }

    @Test
    public void optionalUpdateOffersUpdateOrCancelAndRequiredOnlyOk() {
        SessionStart.settle();
        UpdateAvailableActivity optional = offer(5, false);
        // The notification's tap opens the market page for the package, without a referrer.
        PendingIntent open = shadowOf(notifications).getAllNotifications().get(0).contentIntent;
        assertEquals("market://details?id=com.bramerel.kaleidoscope", shadowOf(open).getSavedIntent().getDataString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Kaleidoscope", shadowOf(dialog).getTitle().toString());
        assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The negative button finishes the screen without opening the market.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(optional.isFinishing());
        assertNull(shadowOf(optional).getNextStartedActivity());
        // an optional offer is made once per version, a required one every time
        assertNull(offer(5, false));

        UpdateAvailableActivity required = offer(5, true);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // The required dialog may omit the negative button or hide it; either passes.
        assertTrue(cancel == null || cancel.getVisibility() != View.VISIBLE);
        // Not cancelable, so Back cannot dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Spaces in the message field become '+'; the whole referrer is encoded again inside the
        // market URL, checked only as a prefix so later parameters are allowed.
        String referrer = "from=drawing_kaleidoscope&campaign=update&action=1&to=Sharper+mirrors";
        assertTrue(shadowOf(required).getNextStartedActivity().getDataString().startsWith(
                "market://details?id=com.bramerel.kaleidoscope&referrer=" + URLEncoder.encode(referrer)));
        assertTrue(required.isFinishing());
        // The tracker request is made off the UI thread, hence the await.
        StandIn.await(() -> net.got("http://tracker.example/promo/referrer.php?" + referrer));
    }

    @Test
    public void noOfferForTheInstalledVersionOrWithUpdatesTurnedOff() {
        SessionStart.settle();
        // Version 1 gets no offer, the case the test name calls the installed version.
        assertNull(offer(1, false));
        // "user_pref_update_is_on" in the "taldetor" preferences switches optional offers off;
        // commit writes it synchronously.
        app.getSharedPreferences("taldetor", Context.MODE_PRIVATE).edit().putBoolean("user_pref_update_is_on", false).commit();
        assertNull(offer(5, false));
        // With updates off no notification is posted either.
        assertEquals(0, shadowOf(notifications).size());
        // A required offer is still made despite the preference.
        assertNotNull(offer(5, true));
    }
}
