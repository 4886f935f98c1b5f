/*
 * Exercises the dialogs DialogHelper builds: the exit dialog raised by the back key on the drawing
 * screen, an exit dialog item that opens a site page, and the network alert. The click helper
 * presses a button on the latest dialog and idles the main looper, so work the button posts has
 * run before the checks. Started intents and analytics events are read after each press.
 */
package garteto.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import com.bramerel.kaleidoscope.KaleidoscopeActivity;
import com.google.android.apps.analytics.AnalyticsTracker;
import com.taldetor.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    @Rule
    public StandIn net = new StandIn();

    static AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void backWithoutPromoListShowsExitDialogWhoseButtonsCancelAndQuit() {
        KaleidoscopeActivity main = Robolectric.buildActivity(KaleidoscopeActivity.class).setup().get();
        // With overlayShown false the back key goes straight to the quit dialog.
        KaleidoscopeActivity.overlayShown = false;
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("Do you want to quit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Here the positive button is the one that cancels: the dialog closes and the activity
        // keeps running, logging exit_cancel.
        assertFalse(click(DialogInterface.BUTTON_POSITIVE).isShowing());
        assertFalse(main.isFinishing());
        // A second back press raises a new dialog, and click always works on the latest one.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The negative button quits, finishing the activity and logging exit_quit.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        assertTrue(AnalyticsTracker.getInstance().getEvents().containsAll(java.util.Arrays.asList(
                "exit/exit_cancel/exit_cancel/1", "exit/exit_quit/exit_quit/1")));
    }

    @Test
    public void exitDialogItemOpensTheSitePageWithItsQuery() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Item labels and promo queries are parallel arrays, followed by the app's short name and
        // type used in the site URL.
        DialogHelper.showExitDialog(activity, new Handler(), "Quit?", new String[] {"More apps", "Other games"},
                new String[] {"q0", "q1"}, "kaleidoscope", "drawing");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Item 0 picks promoQuery q0, and its index ends the campaign: the referrer
        // "from=_drawing_kaleidoscope&campaign=exit_0" appears URL-encoded.
        assertEquals("http://games.example/android/site/index.php?app_short_name=kaleidoscope&app_type=drawing"
                + "&app_package=com.bramerel.kaleidoscope&promoQuery=q0&referrer=from%3D_drawing_kaleidoscope%26campaign%3Dexit_0",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void networkAlertOpensSettingsOrCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogHelper.showAlertDialog(activity, R.string.gen_network_failed, R.string.gen_network_enable_msg,
                R.string.gen_network_settings, R.string.gen_close, android.R.drawable.ic_dialog_info);
        assertEquals("Please turn on a network connection and try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The positive button opens the wireless settings screen.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        DialogHelper.showAlertDialog(activity, R.string.gen_network_failed, R.string.gen_network_enable_msg,
                R.string.gen_network_settings, R.string.gen_close, android.R.drawable.ic_dialog_info);
        // The negative button only closes the alert; no activity is started.
        assertFalse(click(DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
