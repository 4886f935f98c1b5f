/*
 * Runs the promotion screen end to end: the main Kaleidoscope activity fetches the promo list and
 * its images at start, and Back then starts PromoActivity for request code 215. The screen shows
 * the cached app's title, description and images, and its buttons open the market with a referrer,
 * open the games catalog, or close. Offline, the first two buttons show a connection-failed dialog
 * instead of starting anything, and a RESULT_OK result delivered to the main activity kills the
 * process. Native graphics mode lets the decoded PNG pixels be read back.
 */
package com.taldetor.android.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bramerel.kaleidoscope.KaleidoscopeActivity;
import com.taldetor.android.R;
import com.taldetor.android.activity.OtherGamesActivity;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromoActivityTest {

    @Rule
    public StandIn net = new StandIn();

    /**
     * A 4x4 PNG of one color; reading a pixel back tells which download a view received.
     */
    static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static int pixel(Activity activity, int id) {
        // Pixel (1,1) lies inside the 4x4 image; throws ClassCastException if the background is
        // not yet a bitmap.
        return ((BitmapDrawable) activity.findViewById(id).getBackground()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void backShowsCachedAppWhoseButtonsInstallOpenGamesAndLeave() {
        net.put(PromoManagerTest.LIST, PromoManagerTest.promoList("com.example.puzzle"));
        net.put(PromoManagerTest.MARKET + "icon.png", png(Color.RED));
        net.put(PromoManagerTest.MARKET + "screenshot_promo1.jpg", png(Color.BLUE));
        KaleidoscopeActivity main = Robolectric.buildActivity(KaleidoscopeActivity.class).setup().get();
        // The promo screen is opened only after the screenshot was requested.
        StandIn.await(() -> net.got(PromoManagerTest.MARKET + "screenshot_promo1.jpg"));

        // overlayShown is static, so it is cleared here rather than relying on the new activity.
        KaleidoscopeActivity.overlayShown = false;
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(215, started.requestCode);
        // Only create runs here, so the check below sees the views before any image is set.
        ActivityController<PromoActivity> screen = Robolectric.buildActivity(PromoActivity.class, started.intent).create();
        PromoActivity promo = screen.get();
        // onCreate does not wait for the images; they are set when they arrive
        assertFalse(promo.findViewById(R.id.promo_icon).getBackground() instanceof BitmapDrawable);
        screen.start().resume().visible();
        // Title and description come from the promo list entry.
        assertEquals("Puzzle Garden", ((TextView) promo.findViewById(R.id.promo_title)).getText().toString());
        assertEquals("Grow puzzles.", ((TextView) promo.findViewById(R.id.promo_description)).getText().toString());
        StandIn.await(() -> promo.findViewById(R.id.promo_screenshot).getBackground() instanceof BitmapDrawable);
        assertEquals(Color.RED, pixel(promo, R.id.promo_icon));
        assertEquals(Color.BLUE, pixel(promo, R.id.promo_screenshot));

        promo.findViewById(R.id.promo_get_button).performClick();
        // The source is the package plus app id and the target is the promoted package; the
        // referrer is encoded once in the market link and appended as is to the tracker URL.
        String referrer = "from=com.bramerel.kaleidoscope_kaleidoscope&to=com.example.puzzle&campaign=promo_install&action=1";
        Intent market = shadowOf(promo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.puzzle&referrer=" + URLEncoder.encode(referrer), market.getDataString());
        StandIn.await(() -> net.got("http://tracking.example/app/referrer.php?" + referrer));

        promo.findViewById(R.id.promo_more_button).performClick();
        Intent games = shadowOf(promo).getNextStartedActivity();
        assertEquals(OtherGamesActivity.class.getName(), games.getComponent().getClassName());
        // Read with default true, so the extra must be present and false.
        assertFalse(games.getBooleanExtra("useToolbar", true));

        shadowOf(promo).clearNextStartedActivities();
        // offline reports a disconnected network; both buttons then show the failure dialog and
        // start nothing.
        PromoManagerTest.offline();
        promo.findViewById(R.id.promo_get_button).performClick();
        assertEquals("Network connection failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        promo.findViewById(R.id.promo_more_button).performClick();
        // The more button shows the dialog again after the first was dismissed.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(promo).getNextStartedActivity());

        promo.findViewById(R.id.promo_close_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(promo).getResultCode());
        assertTrue(promo.isFinishing());
        // Delivering the result to the main activity must end the process.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
