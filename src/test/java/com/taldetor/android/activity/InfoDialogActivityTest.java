/*
 * Checks the rewarded full-screen path and the info screen it opens. RewardedFullScreen is called
 * until it starts an activity for result; that must happen only once and must record a preference
 * and an analytics event. The started intent then builds InfoDialogActivity, whose cancel button
 * finishes it with RESULT_CANCELED. A second info screen, built from explicit extras, shows their
 * texts, swaps its bundled icon for one fetched through the net rule after creation, and finishes
 * cancelled on back.
 */
package com.taldetor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.analytics.AnalyticsTracker;

import java.lang.reflect.Field;

import garteto.common.RewardedFullScreen;
import garteto.rewards.RewardGate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class InfoDialogActivityTest {

    @Rule public StandIn net = new StandIn();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rewardOpensTheInfoScreenWhoseOkAndBackCancel() throws Exception {
        // RewardGate keeps a private static flag named rolled; it is reset through reflection so
        // the gate can grant in this test, and reset again at the end so later tests also start
        // from false.
        Field rolled = RewardGate.class.getDeclaredField("rolled");
        rolled.setAccessible(true);
        rolled.setBoolean(null, false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity.IntentForResult opened = null;
        // A single call does not always open the screen, so the call repeats up to 500 times and
        // stops at the first started activity.
        for (int i = 0; i < 500 && opened == null; i++) {
            RewardedFullScreen.showRewardedFullScreen("sms", host, 20, R.string.bonus_extra_name, R.string.receive_powers);
            opened = shadowOf(host).getNextStartedActivityForResult();
        }
        assertNotNull(opened);
        assertEquals(0, opened.requestCode);
        // The grant is recorded in the rewards preferences under fullScreen.
        assertTrue(host.getSharedPreferences("rewards", Context.MODE_PRIVATE).getBoolean("fullScreen", false));
        assertTrue(AnalyticsTracker.getInstance().getEvents().contains("rewards/full_screen_rewarded_sms/sms/1"));
        // granted once: later rolls open nothing
        for (int i = 0; i < 100; i++) {
            RewardedFullScreen.showRewardedFullScreen("sms", host, 20, R.string.bonus_extra_name, R.string.receive_powers);
        }
        assertNull(shadowOf(host).getNextStartedActivityForResult());

        InfoDialogActivity info = Robolectric.buildActivity(InfoDialogActivity.class, opened.intent).setup().get();
        assertEquals("Bonus", text(info, R.id.nameText));
        // The rewarded intent carries no description, so descText is empty.
        assertEquals("", text(info, R.id.descText));
        assertEquals("Thanks for sharing! You received extra powers.", text(info, R.id.infoText));
        // An icon background is present even without an iconUrl.
        assertNotNull(info.findViewById(R.id.infoIcon).getBackground());
        assertEquals(View.GONE, info.findViewById(R.id.updateInfoButton).getVisibility());
        info.findViewById(R.id.cancelInfoButton).performClick();
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(info).getResultCode());

        // every extra, the icon from the server; back
        net.put("http://pics.example/img/sun.png", OtherGamesTest.png(6));
        Intent extras = new Intent().putExtra("iconUrl", "http://pics.example/img/sun.png")
                .putExtra("title", "Sun").putExtra("desc", "Bright").putExtra("message", "Shines");
        // Only create() runs at first, so the icon can be checked before the screen starts and
        // before the fetched image arrives.
        ActivityController<InfoDialogActivity> screen = Robolectric.buildActivity(InfoDialogActivity.class, extras).create();
        InfoDialogActivity second = screen.get();
        // onCreate does not wait for the icon: the bundled one shows until it arrives
        assertFalse(second.findViewById(R.id.infoIcon).getBackground() instanceof BitmapDrawable);
        screen.start().resume().visible();
        assertEquals("Sun Bright Shines", text(second, R.id.nameText) + " " + text(second, R.id.descText) + " "
                + text(second, R.id.infoText));
        // The icon comes from a background fetch, so the test waits; a width of 6 px shows that
        // the served image replaced the bundled one.
        StandIn.await(() -> second.findViewById(R.id.infoIcon).getBackground() instanceof BitmapDrawable);
        assertEquals(6, OtherGamesTest.width(second.findViewById(R.id.infoIcon).getBackground()));
        // Back is sent as a down event followed by an up event.
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(second.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(second).getResultCode());
        rolled.setBoolean(null, false);
    }
}
