package testsupport;

import com.bramerel.TaldetorApplication;

import garteto.session.AppSettings;
import garteto.session.SessionState;

import org.robolectric.RuntimeEnvironment;

/**
 * The app's session start for tests: the answer of the session service, and the start the
 * Application runs (which also runs, without a test's data, when Robolectric creates it).
 */
public final class SessionStart {

    public static final String URL = "http://session.example/api/service/session";

    /** A session answer with every section; appExt and items are JSON, written with ' for ". */
    public static String answer(String appExt, String items) {
        // Every ' becomes ", so no value in appExt or items may contain an apostrophe.
        return ("{'user':{'id':'42'},'app':{'id':1,'name':'Kaleidoscope','uid':'kaleidoscope','type':'drawing'},"
                + "'app_ext':" + appExt + ",'app_user':{'id':7},'app_user_items':" + items
                + ",'achievements':[{'id':3}],'awards':[{'id':5,'points':10}]}").replace('\'', '"');
    }

    /** Runs the Application's start again and waits for its outcome. */
    public static SessionState restart() {
        // The start Robolectric ran when it created the Application must end first, or its outcome
        // could be read as this start's.
        settle();
        ((TaldetorApplication) RuntimeEnvironment.getApplication()).onCreate();
        settle();
        return AppSettings.getInstance().getSessionState();
    }

    /**
     * Waits until no session start is under way. Read in this order: the start thread has ended,
     * so the authentication has been sent; it has an outcome; the answer's parser has ended.
     */
    public static void settle() {
        StandIn.await(() -> !running("com.bramerel.AppInitThread")
                && AppSettings.getInstance().getSessionState() != SessionState.AUTHENTICATING
                && !running("garteto.session.AuthResponseThread"));
    }

    private static boolean running(String className) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only the exact runtime class name matches, so a subclass of these threads is not
            // counted.
            if (thread.getClass().getName().equals(className) && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }
}
