/*
 * Checks that a session answer reaches the drawing screen: ad_params choose the banner's provider
 * and set the shared category from keywords, and picsin_package in settings replaces the default
 * companion package used for the export offer. The session is restarted with the answer before the
 * screen is built, so the screen reads the new config when it is created.
 */
package com.bramerel.kaleidoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.taldetor.android.SinContext;
import com.taldetor.android.ads.AdProvider;
import com.taldetor.android.ads.TaldetorAdView;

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
public class SessionConfigTest {

    @Rule public StandIn net = new StandIn();

    /**
     * The config and the category are singletons shared by every test in the run, so after each
     * test they go back to an empty config and the games category.
     */
    @After
    public void resetConfig() {
        AppSettings.getInstance().setConfig(new ConfigPayload(new JSONObject()));
        SinContext.getInstance().setCategory("games");
    }

    @Test
    public void sessionSettingsChooseTheExportTargetAndAdParamsReachTheBanner() {
        SessionStart.settle();
        // The answer must be in place before restart() fetches the session from SessionStart.URL.
        net.put(SessionStart.URL, SessionStart.answer("{'settings':{'picsin_package':'com.example.picsin'},"
                + "'ad_params':{'ad_provider':'ADSENSE','keywords':'puzzle'}}", "[]"));
        assertEquals(SessionState.AUTHENTICATED, SessionStart.restart());
        // the default companion app is installed, the one the session names is not
        PackageInfo picsin = new PackageInfo();
        // With the default companion installed, the offer below can only come from the package
        // named in the session being absent.
        picsin.packageName = "com.taldetor.android.picsin";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(picsin);

        KaleidoscopeActivity activity = Robolectric.buildActivity(KaleidoscopeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TaldetorAdView banner = (TaldetorAdView) ((ViewGroup) activity.findViewById(R.id.adLayout)).getChildAt(0);
        assertEquals(AdProvider.ADSENSE, banner.provider);
        assertEquals("puzzle", SinContext.getInstance().getCategory());

        // Item 3 exports; com.example.picsin is not installed, so it shows the offer, whose
        // positive button opens the market page for that package.
        shadowOf(activity).clickMenuItem(3);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .startsWith("market://details?id=com.example.picsin&referrer="));
    }
}
