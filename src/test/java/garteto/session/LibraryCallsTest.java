/*
 * Calls small library APIs directly and checks the results their code gives: boolean metadata
 * lookup, LocationInfo JSON, the ad launcher's provider choice, a silent request made while the
 * session has failed, and forced update handling in app_ext. session is the shared AppSettings
 * instance, and SessionStart.settle runs before each test, ahead of any change to that state.
 */
package garteto.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.taldetor.android.SinContext;
import com.taldetor.android.ads.AdProvider;
import com.taldetor.android.ads.TaldetorAdView;

import garteto.ads.AdLauncher;
import garteto.common.MetaDataReader;
import garteto.http.HttpMethod;
import garteto.http.HttpRequest;
import garteto.model.ConfigPayload;
import garteto.model.LocationInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.SessionStart;
import testsupport.StandIn;

/** Small library calls that nothing in the app makes, used as their code shows. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Rule public StandIn net = new StandIn();
    private final AppSettings session = AppSettings.getInstance();

    @Before
    public void sessionStartIsOver() {
        SessionStart.settle();
    }

    @Test
    public void booleanMetaDataIsFalseWhenAbsent() {
        Application app = RuntimeEnvironment.getApplication();
        // With no metadata bundle at all the lookup gives false.
        assertFalse(MetaDataReader.getBooleanMetaData(app, "show_ads"));
        Bundle meta = new Bundle();
        meta.putBoolean("show_ads", true);
        // Puts a metadata bundle straight into the installed package info, where the reader finds
        // it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertTrue(MetaDataReader.getBooleanMetaData(app, "show_ads"));
        // A key the bundle lacks is also false.
        assertFalse(MetaDataReader.getBooleanMetaData(app, "other"));
    }

    @Test
    public void locationJsonLeavesOutOnlyNullFields() throws Exception {
        // A LocationInfo with nothing set gives an empty object.
        assertEquals(0, new LocationInfo().toJson().length());
        JSONObject json = new LocationInfo(new JSONObject("{city:'Wien'}")).toJson();
        // Parsed from JSON holding only city, all six fields come out, and absent ones such as
        // country are empty strings rather than left out.
        assertEquals(6, json.length());
        assertEquals("Wien", json.getString("city"));
        assertEquals("", json.getString("country"));
    }

    @Test
    public void adLauncherStartsTheConfiguredProvider() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ADSENSE with keywords "cars" should pick that provider and set the category to "cars".
        session.setConfig(new ConfigPayload(new JSONObject("{ad_params:{ad_provider:'ADSENSE',keywords:'cars'}}")));
        TaldetorAdView view = new TaldetorAdView(activity);
        AdLauncher.loadAd(view);
        // The provider is set through the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdProvider.ADSENSE, view.provider);
        assertEquals("cars", SinContext.getInstance().getCategory());

        // Ad parameters that are not an object: the requested house banner with "games".
        session.setConfig(new ConfigPayload(new JSONObject("{ad_params:'broken'}")));
        view = new TaldetorAdView(activity);
        AdLauncher.loadAd(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdProvider.TALDETOR, view.provider);
        assertEquals("games", SinContext.getInstance().getCategory());
    }

    @Test
    public void silentRequestRunsWithoutTheSession() {
        // The session is put in FAILED first; it is still FAILED after the request.
        session.setSessionState(SessionState.FAILED);
        // Remembers how many requests came before, so only the ones this test makes are compared
        // below.
        int before = net.requests().size();
        net.put("http://session.example/api/service/ping", "{ok:true}");
        final SilentAuthRequest request = new SilentAuthRequest(session, session, new NoOpCallback(session));
        request.sendRequest(new HttpRequest(request.getRequestContext()) {
            public String getPath() { return "service/ping"; }
            public HttpMethod getMethod() { return HttpMethod.GET; }
            public JSONObject getParams() { return null; }
            public JSONObject getBody() { return null; }
        });
        // isBusy turns false once the request has finished, answer included.
        StandIn.await(() -> !request.isBusy());
        // Sent at once, no authentication started, the answer ignored.
        assertEquals("http://session.example/api/service/ping", String.join(",", net.requests().subList(before, net.requests().size())));
        assertEquals(SessionState.FAILED, session.getSessionState());
    }

    @Test
    public void appExtWithForcedUpdateAndNoExtrasOffersTheUpdate() throws Exception {
        // version_code 5 with force_update true sets isForceUpdate and starts
        // UpdateAvailableActivity at once from the application.
        new SessionDataParser().applyAppExt(new JSONObject("{app_ext:{version_code:5,force_update:true}}"));
        assertTrue(session.getConfig().isForceUpdate());
        assertEquals("com.taldetor.android.activity.UpdateAvailableActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
