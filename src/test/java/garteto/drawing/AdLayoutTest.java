/*
 * Starts the drawing screen with ads enabled by a session answer, and again with ads turned off by
 * a no_ads item, then checks the banner layout, the provider the ad view picks and the screen
 * height the drawing view keeps. heightMinusDp turns dp into pixels with the display density, so
 * the expected heights follow whatever display the runner sets up. drawView takes the last child
 * of drawContainer as the drawing view.
 */
package garteto.drawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.bramerel.kaleidoscope.KaleidoscopeActivity;
import com.bramerel.kaleidoscope.R;
import com.mobclix.android.sdk.Mobclix;
import com.taldetor.android.SinContext;
import com.taldetor.android.ads.AdProvider;
import com.taldetor.android.ads.TaldetorAdView;
import com.taldetor.android.ads.TaldetorBannerView;

import garteto.ads.AdPolicy;
import garteto.session.SessionState;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.SessionStart;
import testsupport.StandIn;

/** The ad banner of the drawing screen, with ads on (from the session) and off. */
@RunWith(RobolectricTestRunner.class)
public class AdLayoutTest {

    @Rule public StandIn net = new StandIn();

    private static int heightMinusDp(int dp) {
        DisplayMetrics m = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // For example, at density 1.5 and 100 dp, 150 pixels are taken off the display height; the
        // int cast drops any fraction.
        return m.heightPixels - (int) (dp * m.density);
    }

    private static MirrorKaleidoscopeView drawView(KaleidoscopeActivity activity) {
        ViewGroup container = activity.findViewById(R.id.drawContainer);
        return (MirrorKaleidoscopeView) container.getChildAt(container.getChildCount() - 1);
    }

    @Test
    public void sessionAdParamsStartTheBannerAndDestroyStopsIt() {
        // Starting from "games" shows that the session's key_words "art" replaces the category, as
        // the banner URL below proves.
        SinContext.getInstance().setCategory("games");
        // Keys without quotes and single-quoted strings are accepted by org.json's lenient parser.
        net.put("http://session.example/api/service/session", "{user:{id:'42'},app:{id:1,uid:'kaleidoscope'},"
                + "app_ext:{settings:{},ad_params:{ad_provider:'MOBCLIX_ALL',key_words:'art'}},"
                + "app_user:{id:7},app_user_items:[],achievements:[],awards:[]}");
        assertEquals(SessionState.AUTHENTICATED, SessionStart.restart());
        assertTrue(AdPolicy.shouldShowAds());

        ActivityController<KaleidoscopeActivity> controller = Robolectric.buildActivity(KaleidoscopeActivity.class).setup();
        KaleidoscopeActivity activity = controller.get();
        ViewGroup adLayout = activity.findViewById(R.id.adLayout);
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        TaldetorAdView adView = (TaldetorAdView) adLayout.getChildAt(0);
        // The provider is chosen after the session answer is applied, not during setup, hence the
        // wait.
        StandIn.await(() -> adView.provider == AdProvider.MOBCLIX_ALL);
        assertTrue(Mobclix.isStarted());
        assertEquals("http://ads.example/android/banner/index.php?category=art",
                shadowOf((TaldetorBannerView) adView.getChildAt(0)).getLastLoadedUrl());
        // With MOBCLIX_ALL the view shows its child at index 3; the banner is child 0 and the
        // AdView child 2.
        assertEquals(3, adView.getDisplayedChild());
        // With ads shown the drawing view keeps the display height minus 100 dp.
        assertEquals(heightMinusDp(100), drawView(activity).screenHeight);

        // Destroying the activity stops Mobclix and destroys the AdView at index 2.
        controller.destroy();
        assertFalse(Mobclix.isStarted());
        assertTrue(((com.google.ads.AdView) adView.getChildAt(2)).isDestroyed());
    }

    @Test
    public void noAdsItemHidesTheBannerAndShrinksTheMargin() throws Exception {
        // AdPolicy holds this as shared state, so the finally block resets it to an empty list for
        // the tests that follow.
        AdPolicy.update(new JSONArray("[\"no_ads\"]"));
        try {
            ActivityController<KaleidoscopeActivity> controller = Robolectric.buildActivity(KaleidoscopeActivity.class).setup();
            KaleidoscopeActivity activity = controller.get();
            ViewGroup adLayout = activity.findViewById(R.id.adLayout);
            assertEquals(View.GONE, adLayout.getVisibility());
            assertEquals(0, adLayout.getChildCount());
            // Without ads the drawing view takes 50 dp off, while a KaleidoscopeView built on its
            // own takes 40 dp.
            assertEquals(heightMinusDp(50), drawView(activity).screenHeight);
            assertEquals(heightMinusDp(40), new KaleidoscopeView(activity).screenHeight);
            controller.destroy();
        } finally {
            AdPolicy.update(new JSONArray());
        }
    }
}
