/*
 * Checks how a request made while the session is not authenticated waits for the session's outcome
 * and then either fails with it or runs. Each test points the app at the StandIn server, which
 * answers only the URLs given to put() and sends 404 for any other. SessionStart reruns or waits
 * out the Application's session start. The Outcome listener counts the callbacks each request
 * gets.
 */
package garteto.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import garteto.model.AppCategory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.SessionStart;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class WaitingRequestTest {

    static final String MARKET = "http://session.example/api/service/app-market";

    @Rule public StandIn net = new StandIn();

    /**
     * Counts callbacks per request; toString gives "finished/failed", so "0/1" means one failure
     * and no success, which lets the last assertion check all four listeners at once.
     */
    static class Outcome implements RequestListener {
        int finished;
        int failed;

        @Override
        public void onRequestFinished(Request request) {
            finished++;
        }

        @Override
        public void onRequestFailed(Request request, Exception e) {
            failed++;
        }

        @Override
        public String toString() {
            return finished + "/" + failed;
        }
    }

    @Test
    public void requestWaitsForTheSessionThenRunsOrGetsItsError() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SessionStart.settle();
        // Only the market is answered here; with no session answer put, the authentication gets a
        // 404.
        net.put(MARKET, "{\"app_market\":[{\"id\":1,\"category\":\"puzzle\",\"market_query\":\"p\",\"name\":\"Puzzles\",\"apps\":[]}]}");
        AppSettings session = AppSettings.getInstance();

        // sent before the session is authenticated, it waits; the authentication fails: its error
        session.init(app);
        Outcome first = new Outcome();
        new AppMarketRequest(session, first).requestAppMarket();
        // Gives background threads time to post before the main looper runs; still seeing zero
        // callbacks shows the request is held, not answered.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, first.finished + first.failed);
        // Reruns the app start; the missing session answer drives the state to FAILED.
        assertEquals(SessionState.FAILED, SessionStart.restart());
        StandIn.await(() -> first.failed == 1);

        // after the failure a request authenticates the session for itself, failing with it ...
        Outcome second = new Outcome();
        new AppMarketRequest(session, second).requestAppMarket();
        StandIn.await(() -> second.failed == 1);
        // The failed authentication means the market URL is never asked for.
        assertFalse(net.got(MARKET));

        // ... or running once it succeeds
        net.put(SessionStart.URL, SessionStart.answer("{}", "[]"));
        Outcome third = new Outcome();
        new AppMarketRequest(session, third).requestAppMarket();
        StandIn.await(() -> third.finished == 1);
        assertEquals(SessionState.AUTHENTICATED, session.getSessionState());
        // The single category in the market answer, parsed and stored on the session.
        assertEquals("Puzzles", ((AppCategory) session.getAppCategories().getCategories().get(0)).getName());

        // a request waiting while the app starts runs once the session is there
        session.init(app);
        Outcome fourth = new Outcome();
        new AppMarketRequest(session, fourth).requestAppMarket();
        // The request is sent before the start runs, so it must wait for that start's success.
        SessionStart.restart();
        StandIn.await(() -> fourth.finished == 1);
        // each listener was told once
        assertEquals("0/1 0/1 1/0 1/0", first + " " + second + " " + third + " " + fourth);
    }

    @Test
    public void answerThatCannotBeParsedFailsTheSessionAndTheWaitingRequest() throws Exception {
        SessionStart.settle();
        // Puts a bare number where an award object is expected, so the answer cannot be parsed.
        net.put(SessionStart.URL, new JSONObject(SessionStart.answer("{}", "[]")).put("awards", new JSONArray("[5]")).toString());
        AppSettings session = AppSettings.getInstance();
        session.init(RuntimeEnvironment.getApplication());
        Outcome waiting = new Outcome();
        new AppMarketRequest(session, waiting).requestAppMarket();
        assertEquals(SessionState.FAILED, SessionStart.restart());
        StandIn.await(() -> waiting.failed == 1);
        assertEquals("0/1", waiting.toString());
    }
}
