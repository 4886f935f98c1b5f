/*
 * Drives PromoSendActivity under Robolectric and checks what each share button starts, which
 * result the screen hands back and which tracking URLs reach the StandIn rule. Every test that
 * opens the screen goes through start, which always adds a toApp extra, so
 * refusesToStartWithoutToApp is the one test that builds it bare. Buttons are pressed through
 * click, which first asserts the button is visible. The social shares are then completed by
 * answer, which runs the screen that was started and feeds its result back.
 */
package com.taldetor.android.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.bramerel.TaldetorApplication;
import com.google.android.apps.analytics.AnalyticsTracker;
import com.taldetor.android.R;

import garteto.session.AppSettings;
import garteto.session.SessionState;
import standin.StandInServer;

import java.lang.reflect.Method;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PromoSendActivityTest {

    /**
     * Ends at "campaign=app_share_" so a test appends the channel and the action, as in REFERRER +
     * "email&action=1".
     */
    static final String REFERRER = "http://tracking.example/app/referrer.php?from=kaleidoscope_Kaleidoscope"
            + "&to=com.example.puzzle&campaign=app_share_";

    /**
     * Each test uses net to set answers for URLs and to see which URLs were requested.
     */
    @Rule
    public StandIn net = new StandIn();

    /**
     * The caller's extras go in first and toApp is put after them, so a toApp among the extras
     * would be overwritten; setup() takes the activity through create, start and resume.
     */
    static PromoSendActivity start(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromoSendActivity.class).putExtras(extras);
        return Robolectric.buildActivity(PromoSendActivity.class, intent.putExtra("toApp", "com.example.puzzle"))
                .setup().get();
    }

    static View click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick fires the listener even on a hidden view, so this assert is what proves the
        // button is really offered.
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        return view;
    }

    /** Runs the screen the share screen started and hands its result back. */
    static void answer(Activity send, ShadowActivity.IntentForResult started) throws Exception {
        // Builds the very class the share started, from its component name, with the intent it was
        // given; asSubclass throws ClassCastException if that class is not an Activity.
        Activity screen = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
        // The started screen must have finished during setup, which is when it set the result read
        // on the next line.
        assertTrue(screen.isFinishing());
        // The result is matched back to the share through the request code recorded with
        // started.intent.
        shadowOf(send).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Idling runs the main-thread work the result posts, so the toast exists before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachShareStartsItsIntentAndSendsItsReferrer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a mail app whose send filter names its type, as they do
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        // Without this registration and the READ_PHONE_STATE and device id setup below, the second
        // test finds the email and sms buttons gone.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        sends.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, sends);
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("123");
        PromoSendActivity send = start(new Intent().putExtra("from", "menu"));
        ShadowActivity shadow = shadowOf(send);

        click(send, R.id.share_by_email);
        Intent email = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The email text ends with a newline and the promo link whose c parameter names the
        // channel, here email.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://promoserver.example/android/kaleidoscope?c=email&n=kaleidoscope"));
        // The event name carries the from extra given at start: from=menu yields
        // "clicks/share_menu_email/clicked/1".
        assertTrue(AnalyticsTracker.getInstance().getEvents().contains("clicks/share_menu_email/clicked/1"));
        click(send, R.id.share_by_sms);
        // Unlike email, the sms body is the bare link with c=sms and no other text.
        assertEquals("http://promoserver.example/android/kaleidoscope?c=sms&n=kaleidoscope",
                shadow.getNextStartedActivity().getStringExtra("sms_body"));
        shadowOf(app).checkActivities(true); // the social screens must be ones the app has
        click(send, R.id.share_by_facebook);
        ShadowActivity.IntentForResult facebook = shadow.getNextStartedActivityForResult();
        // The two social shares use request codes 1 and 2, which is how their results are told
        // apart when they come back.
        assertEquals(1, facebook.requestCode);
        assertEquals("com.taldetor.android.facebook.activity.FacebookMainActivity", facebook.intent.getComponent().getClassName());
        answer(send, facebook);
        assertEquals(send.getString(R.string.successful_wall_post), ShadowToast.getTextOfLatestToast());
        click(send, R.id.share_by_twitter);
        ShadowActivity.IntentForResult twitter = shadow.getNextStartedActivityForResult();
        assertEquals(2, twitter.requestCode);
        // The tweet starts with the link for c=twitter followed by " via ".
        assertTrue(twitter.intent.getStringExtra("tweet").startsWith("http://promoserver.example/android/kaleidoscope?c=twitter&n=kaleidoscope via "));
        answer(send, twitter);
        assertEquals(send.getString(R.string.sin_share_upload_to_twitter_success), ShadowToast.getTextOfLatestToast());

        // The pings need not have arrived when the clicks return, so await polls until all five
        // are in; the social channel pings with "fb", and only the email share also hits
        // channelStatistics here.
        StandIn.await(() -> net.got(REFERRER + "email&action=1") && net.got(REFERRER + "sms&action=1")
                && net.got(REFERRER + "fb&action=1") && net.got(REFERRER + "twitter&action=1")
                && net.got("http://tracking.example/channelStatistics.php?act_own=32&socialType=1&appId=kaleidoscope&channel=sendEmail"));

        // Leaving through the exit button finishes with RESULT_OK, in contrast to RESULT_CANCELED
        // from the cancel button in the next test.
        click(send, R.id.promo_send_exit_button);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(send.isFinishing());
    }

    @Test
    public void deviceAndExtrasHideOptionsOfflineAlertsAndCancel() {
        // The two false extras hide twitter and the exit button; email and sms are gone as well
        // because this test registers no mail app and sets up no phone.
        PromoSendActivity send = start(new Intent().putExtra("showExitButton", false).putExtra("showTwitter", false));
        assertEquals(View.GONE, send.findViewById(R.id.share_by_email).getVisibility());
        assertEquals(View.GONE, send.findViewById(R.id.share_by_sms).getVisibility());
        assertEquals(View.GONE, send.findViewById(R.id.share_by_twitter).getVisibility());
        assertEquals(View.GONE, send.findViewById(R.id.promo_send_exit_button).getVisibility());

        // After PromoManagerTest.offline() the social share shows the "Network connection failed"
        // alert and starts no screen.
        PromoManagerTest.offline();
        click(send, R.id.share_by_facebook);
        assertEquals("Network connection failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(null, shadowOf(send).getNextStartedActivity());

        click(send, R.id.promo_send_cancel_button);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(send).getResultCode());
        assertTrue(send.isFinishing());
        // Neither the failed share nor the cancel sends anything to the tracking host.
        assertTrue(net.requests().stream().noneMatch(u -> u.startsWith("http://tracking.example/")));
    }

    @Test
    public void facebookResultWithNewTokenLogsInWhenTheSessionAllowsIt() throws Exception {
        AppSettings settings = AppSettings.getInstance();
        // Waits until the session start the app began on its own has ended, one way or the other,
        // so the answers set next are read by the start made through initialize below.
        StandIn.await(() -> settings.getSessionState() == SessionState.FAILED
                || settings.getSessionState() == SessionState.AUTHENTICATED);
        // social_login true inside app_ext extras is what makes isSocialLoginEnabled true in the
        // await further down.
        net.put("http://session.example/api/service/session", "{\"user\":{\"id\":\"42\"},\"app\":{\"id\":1},"
                + "\"app_ext\":{\"extras\":{\"social_login\":true}},\"app_user\":{},\"achievements\":[],\"awards\":[]}");
        net.put("http://session.example/api/service/social-login", "{\"user\":{\"id\":\"42\",\"name\":\"Ann\"}}");
        // initialize is not public, so it is reached by reflection to start the session again with
        // these answers.
        Method initialize = TaldetorApplication.class.getDeclaredMethod("initialize");
        initialize.setAccessible(true);
        initialize.invoke(RuntimeEnvironment.getApplication());
        StandIn.await(() -> AppSettings.isSessionReady() && settings.isSocialLoginEnabled());

        PromoSendActivity send = start(new Intent());
        click(send, R.id.share_by_facebook);
        // newToken true is the case that should log in; userId and accessToken are the values
        // expected in the POST body below.
        Intent result = new Intent().putExtra("newToken", true).putExtra("userId", "fb7").putExtra("userName", "Ann")
                .putExtra("userEmail", "ann@example.com").putExtra("accessToken", "tok");
        // Delivers the result straight to the share screen without running the social screen.
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        assertEquals("Posted to the wall.", ShadowToast.getTextOfLatestToast());
        // The token reaches the user only after the social-login call returns, hence the await.
        StandIn.await(() -> "tok".equals(settings.getUser().getFacebookToken()));
        // get() throws if no social-login request was received, which fails the test.
        StandInServer.Received login = net.received().stream()
                .filter(r -> r.uri.startsWith("http://session.example/api/service/social-login")).findFirst().get();
        assertEquals("POST", login.method);
        assertTrue(login.body.contains("\"facebook_id\":\"fb7\"") && login.body.contains("\"facebook_token\":\"tok\""));
    }

    @Test
    public void refusesToStartWithoutToApp() {
        // Built without an intent there is no toApp extra, and create throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> Robolectric.buildActivity(PromoSendActivity.class).create());
    }
}
