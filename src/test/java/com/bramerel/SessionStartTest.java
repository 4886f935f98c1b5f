/*
 * Checks the session start against answers set for SessionStart.URL. A full answer authenticates
 * the session, fills the user, app, config, awards and ad policy, and writes the user and awards
 * to files. An answer missing a section fails and leaves the previous session restored from those
 * files, and a forced update opens the update screen yet still authenticates. Each test calls
 * SessionStart.settle, sets an answer with net.put and reads the resulting state from
 * SessionStart.restart; resetSession clears the ad policy and config afterwards.
 */
package com.bramerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import java.util.Collections;

import garteto.ads.AdPolicy;
import garteto.common.FileJsonStore;
import garteto.model.ConfigPayload;
import garteto.session.AppSettings;
import garteto.session.SessionState;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import testsupport.SessionStart;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SessionStartTest {

    /**
     * The requests the app sends in these tests are recorded by this rule, which the assertions
     * read back through received and requests.
     */
    @Rule public StandIn net = new StandIn();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * AdPolicy and the AppSettings singleton outlive a test, so both are cleared here; without
     * this, a no_ads answer from one test would still hide ads in the next.
     */
    @After
    public void resetSession() {
        AdPolicy.update(new JSONArray());
        AppSettings.getInstance().setConfig(new ConfigPayload(new JSONObject()));
    }

    @Test
    public void startAuthenticatesFillsAndCachesTheSession() throws Exception {
        SessionStart.settle();
        net.put(SessionStart.URL, SessionStart.answer("{'settings':{'picsin_package':'com.example.p'}}", "['no_ads','rewards']"));

        assertEquals(SessionState.AUTHENTICATED, SessionStart.restart());

        // Only the last recorded request is checked, the authentication that restart sent.
        StandInServer.Received sent = net.received().get(net.received().size() - 1);
        assertEquals("POST " + SessionStart.URL, sent.method + " " + sent.uri);
        JSONObject body = new JSONObject(sent.body);
        assertEquals("kaleidoscope", body.getJSONObject("app").getString("uid"));
        assertNotNull(body.getJSONObject("device").getString("device_id"));
        AppSettings session = AppSettings.getInstance();
        assertEquals("42", session.getUser().getId());
        assertEquals("Kaleidoscope", session.getAppInfo().getName());
        assertEquals("com.example.p", session.getConfig().getSettingsJson().getString("picsin_package"));
        // Award 5 and the single cached award come from the awards section that
        // SessionStart.answer builds, not from this test's arguments.
        assertNotNull(session.getAwardProvider().getAward("5"));
        assertFalse(AdPolicy.shouldShowAds());
        assertTrue(AdPolicy.isRewardEnabled());
        assertEquals("42", new FileJsonStore().readJsonObject(app, "si_user", null).getString("id"));
        assertEquals(1, new FileJsonStore().readJsonArray(app, "si_awards", null).length());
    }

    @Test
    public void missingSectionFailsAndCachedSessionIsRestored() throws Exception {
        SessionStart.settle();
        // Both sections are required: with either one removed the start fails, and since no
        // session has been cached yet, the user id stays null.
        for (String section : new String[] {"awards", "app_user"}) {
            JSONObject answer = new JSONObject(SessionStart.answer("{}", "[]"));
            answer.remove(section);
            net.put(SessionStart.URL, answer.toString());
            assertEquals(section, SessionState.FAILED, SessionStart.restart());
            assertNull(AppSettings.getInstance().getUser().getId());
        }

        // A good answer now caches user 42, the dark theme and no_ads, which the failed start
        // below must bring back.
        net.put(SessionStart.URL, SessionStart.answer("{'settings':{'theme':'dark'}}", "['no_ads']"));
        assertEquals(SessionState.AUTHENTICATED, SessionStart.restart());
        AdPolicy.update(new JSONArray()); // as in a new process, ads show until a session says otherwise
        // An empty object lacks every section, so this start fails and the state checked next can
        // only come from the files written by the previous start.
        net.put(SessionStart.URL, "{}");
        assertEquals(SessionState.FAILED, SessionStart.restart());
        AppSettings session = AppSettings.getInstance();
        assertEquals("42", session.getUser().getId());
        assertEquals("dark", session.getConfig().getSettingsJson().getString("theme"));
        assertNotNull(session.getAwardProvider().getAward("5"));
        assertFalse(AdPolicy.shouldShowAds());
    }

    @Test
    public void forcedUpdateWithoutExtrasIsOfferedAndItsCachedSessionRestored() {
        SessionStart.settle();
        net.put(SessionStart.URL, SessionStart.answer("{'version_code':5,'force_update':true}", "[]"));
        assertEquals(SessionState.AUTHENTICATED, SessionStart.restart());
        // The forced update launches UpdateAvailableActivity, read back through the application's
        // shadow, while the session still counts as authenticated.
        assertEquals("com.taldetor.android.activity.UpdateAvailableActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // the next start restores that session from the cache, then authenticates again
        int sent = Collections.frequency(net.requests(), SessionStart.URL);
        assertEquals(SessionState.AUTHENTICATED, SessionStart.restart());
        // Exactly one more authentication request reaches the URL, so restoring the cached session
        // does not replace the call to the service.
        assertEquals(sent + 1, Collections.frequency(net.requests(), SessionStart.URL));
    }
}
