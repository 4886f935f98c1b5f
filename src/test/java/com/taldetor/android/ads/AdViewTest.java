/*
 * Tests how TaldetorAdView chooses and lays out ad network views. AdHelper.startAd reads provider
 * and keywords from server JSON, preferring the underscore keys, and falls back to the requested
 * provider; startProvider then fills the children, each network at a fixed index, and keywords are
 * pushed to each network's view. For the Mobclix providers a listener on the Mobclix view switches
 * the displayed child when Mobclix reports a failure or an open allocation. The SinContext
 * category serves as the default keywords, so setUp sets it to "games" before each test.
 */
package com.taldetor.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.AdView;
import com.google.ads.GoogleAdView;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;
import com.taldetor.android.SinContext;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

    /**
     * Banner page prefix; the category or keywords are appended with spaces as '+'.
     */
    private static final String AD_PAGE = "http://ads.example/android/banner/index.php?category=";
    private Activity activity;

    @Before
    public void setUp() {
        SinContext.getInstance().setCategory("games");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private TaldetorAdView start(AdProvider requested, String serverData) throws Exception {
        TaldetorAdView view = new TaldetorAdView(activity);
        // The handler posts to the main looper, so idling it runs whatever startAd posted before
        // the view is inspected.
        AdHelper.startAd(view, requested, new JSONObject(serverData), new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static String loadedUrl(TaldetorBannerView banner) {
        return shadowOf(banner).getLastLoadedUrl();
    }

    @Test
    public void serverDataChoosesProviderAndKeywords() throws Exception {
        // The underscore forms win over the camel-case ones.
        TaldetorAdView view = start(AdProvider.TALDETOR,
                "{adProvider:'ADMOB',ad_provider:'MOBCLIX_ADMOB',keywords:'cars',key_words:'puzzle games'}");
        assertEquals(AdProvider.MOBCLIX_ADMOB, view.provider);
        // "puzzle games" from key_words overwrites the shared category and is split on spaces for
        // AdMob.
        assertEquals("puzzle games", SinContext.getInstance().getCategory());
        assertEquals(Arrays.asList("puzzle", "games"), view.admobView.getRequest().getKeywords());

        // An unknown provider keeps the requested one; empty keywords count as none ("games").
        view = start(AdProvider.ADSENSE, "{adProvider:'BOGUS',keywords:''}");
        assertEquals(AdProvider.ADSENSE, view.provider);
        assertEquals("games", view.googleAdView.getSpec().getKeywords());

        // NONE from the server starts the requested provider, with the camel-case keywords.
        view = start(AdProvider.TALDETOR, "{ad_provider:'NONE',keywords:'cars'}");
        assertEquals(AdProvider.TALDETOR, view.provider);
        assertEquals(AD_PAGE + "cars", loadedUrl(view.bannerView));
    }

    @Test
    public void childrenSitAtTheirProviderIndexAndMobclixCallbacksSwitchThem() {
        TaldetorAdView view = new TaldetorAdView(activity);
        view.startProvider(AdProvider.TALDETOR);
        // TALDETOR alone adds only the banner view, at index 0.
        assertEquals(1, view.getChildCount());
        assertSame(view.bannerView, view.getChildAt(0));
        assertEquals(AD_PAGE + "games", loadedUrl(view.bannerView));

        for (AdProvider p : new AdProvider[] {AdProvider.MOBCLIX, AdProvider.MOBCLIX_ADSENSE,
                AdProvider.MOBCLIX_ADMOB, AdProvider.MOBCLIX_TALDETOR, AdProvider.MOBCLIX_ALL}) {
            view.startProvider(p);
            // Every Mobclix variant has four children; where a network is absent its index holds
            // another view, which the instanceof checks compare with the field being null.
            assertEquals(p.name(), 4, view.getChildCount());
            assertEquals(p.name(), view.bannerView != null, view.getChildAt(0) instanceof TaldetorBannerView);
            assertEquals(p.name(), view.googleAdView != null, view.getChildAt(1) instanceof GoogleAdView);
            assertEquals(p.name(), view.admobView != null, view.getChildAt(2) instanceof AdView);
            assertTrue(p.name(), view.getChildAt(3) instanceof MobclixMMABannerXLAdView);
        }

        // MOBCLIX_ALL: the stand-in service reports a load, then hands off to the other networks.
        MobclixAdView mobclix = (MobclixAdView) view.getChildAt(3);
        // startProvider registered this listener first on the Mobclix view.
        MobclixAdListener listener = (MobclixAdListener) mobclix.getListeners().get(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3 is the Mobclix view itself.
        assertEquals(3, view.getDisplayedChild());
        // Each suballocation maps to its index: AdMob 2, Google 1, other 0, the banner.
        listener.onFailedLoad(mobclix, MobclixAdViewListener.SUBALLOCATION_ADMOB);
        assertEquals(2, view.getDisplayedChild());
        // onOpenAllocationLoad returns true when the hand-off is taken.
        assertTrue(listener.onOpenAllocationLoad(mobclix, MobclixAdViewListener.SUBALLOCATION_GOOGLE));
        assertEquals(1, view.getDisplayedChild());
        listener.onFailedLoad(mobclix, MobclixAdViewListener.SUBALLOCATION_OTHER);
        assertEquals(0, view.getDisplayedChild());

        // MOBCLIX_ADSENSE has no AdMob view: that hand-off is refused and the child stays.
        view.startProvider(AdProvider.MOBCLIX_ADSENSE);
        mobclix = (MobclixAdView) view.getChildAt(3);
        listener = (MobclixAdListener) mobclix.getListeners().get(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns false because this provider has no AdMob view; the failure below then leaves
        // child 3 shown.
        assertFalse(listener.onOpenAllocationLoad(mobclix, MobclixAdViewListener.SUBALLOCATION_ADMOB));
        listener.onFailedLoad(mobclix, MobclixAdViewListener.SUBALLOCATION_ADMOB);
        assertEquals(3, view.getDisplayedChild());
    }

    @Test
    public void keywordsReachEveryProviderView() {
        TaldetorAdView view = new TaldetorAdView(activity);
        view.startProvider(AdProvider.MOBCLIX_ALL);
        view.setKeywords("cars trucks");
        assertEquals("cars trucks", view.googleAdView.getSpec().getKeywords());
        assertEquals(Arrays.asList("cars", "trucks"), view.admobView.getRequest().getKeywords());
        assertEquals(AD_PAGE + "cars+trucks", loadedUrl(view.bannerView));
    }
}
