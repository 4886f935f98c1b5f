package testsupport;

import garteto.session.AppSettings;
import garteto.session.SessionState;

/**
 * Waits until no session start is under way: the one the Application runs when Robolectric
 * creates it (before the test, on its own thread), or one the test runs again.
 */
public final class SessionIdle {

    public static void await() {
        StandIn.await(() -> AppSettings.getInstance().getSessionState() != SessionState.AUTHENTICATING
                && !running("com.bramerel.AppInitThread") && !running("garteto.session.AuthResponseThread"));
    }

    private static boolean running(String className) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals(className) && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }
}
