/*
 * Checks the rate and update dialogs of DialogHelper through their button and cancel listeners.
 * showUpdate opens an update dialog through either the activity variant or the plain one, passing
 * told::add as the callback so each callback value is collected in order, and checks the shown
 * message; the plain variant is given "Faster%20brushes" and still shows "Faster brushes". press
 * clicks a button, idles the main looper and returns the action and data of the next started
 * activity, or null when nothing was started.
 */
package garteto.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.taldetor.android.SinContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class DialogListenersTest {

    /**
     * The ping an OK press requests, with the update title "Sharper mirrors" as
     * to=Sharper+mirrors.
     */
    private static final String PING = "http://tracker.example/promo/referrer.php?from=drawing_kal&campaign=update&action=1&to=Sharper+mirrors";
    /**
     * The same query encoded once more for use as a referrer parameter: = becomes %3D, & becomes
     * %26 and + becomes %2B.
     */
    private static final String REFERRER = "from%3Ddrawing_kal%26campaign%3Dupdate%26action%3D1%26to%3DSharper%2Bmirrors";

    @Rule public StandIn net = new StandIn();
    private Activity activity;
    /**
     * JUnit makes a new instance for each test, so told starts empty in every test.
     */
    private final List<Object> told = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AlertDialog showUpdate(boolean forActivity, boolean ourOwn) {
        if (forActivity) {
            DialogHelper.showUpdateDialogForActivity(activity, "Kaleidoscope", "kal", "drawing", "Sharper mirrors",
                    "Faster brushes", ourOwn, "promo1", told::add);
        } else {
            DialogHelper.showUpdateDialog(activity, "Kaleidoscope", "kal", "drawing", "Sharper mirrors",
                    "Faster%20brushes", ourOwn, "promo1", told::add);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Faster brushes", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private static String press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started == null ? null : started.getAction() + " " + started.getDataString();
    }

    @Test
    public void rateButtonOpensTheMarketPage() {
        DialogHelper.showRateDialog(activity, new Handler());
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.bramerel.kaleidoscope",
                press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void updateOpensThePageWithTheReferrerAndTellsTheCallback() {
        // When ourOwn is false the OK button opens the market page with the referrer.
        String market = Intent.ACTION_VIEW + " market://details?id=com.bramerel.kaleidoscope&referrer=" + REFERRER;
        // When ourOwn is true it opens the site page instead, with promoQuery promo1 and the same
        // referrer.
        String site = Intent.ACTION_VIEW + " " + SinContext.siteUrl + "?app_short_name=kal&app_type=drawing"
                + "&app_package=com.bramerel.kaleidoscope&promoQuery=promo1&referrer=" + REFERRER;
        // UpdateDialogOkListener, ActivityUpdateOkListener; ourOwn goes through the Click/Tap listeners.
        assertEquals(market, press(showUpdate(false, false), DialogInterface.BUTTON_POSITIVE));
        assertEquals(site, press(showUpdate(false, true), DialogInterface.BUTTON_POSITIVE));
        assertEquals(market, press(showUpdate(true, false), DialogInterface.BUTTON_POSITIVE));
        assertEquals(site, press(showUpdate(true, true), DialogInterface.BUTTON_POSITIVE));
        // Each of the four OK presses pings once, so the count reaches exactly 4.
        StandIn.await(() -> net.requests().stream().filter(PING::equals).count() == 4);

        // UpdateCancelListener, UpdateDismissListener
        assertEquals(null, press(showUpdate(false, false), DialogInterface.BUTTON_NEGATIVE));
        // Cancelling the dialog rather than pressing a button; the idle lets its listener run.
        showUpdate(false, false).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // One true for each OK press, then false for the negative button and false for the cancel.
        assertEquals(Arrays.asList(true, true, true, true, false, false), told);
    }
}
