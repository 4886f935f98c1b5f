package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Test rule: runs the stand-in server on a fresh folder, with the JVM's proxy pointed at it, for one
 * test. put() gives it an answer for a URL; requests() lists what the app sent.
 */
public class StandIn extends ExternalResource {

    private final TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        // The folder is driven here rather than as its own rule, so it exists before the server
        // serves it and is deleted only after the server stops.
        folder.create();
        server = new StandInServer(folder.getRoot());
        server.start();
        server.useAsProxy();
    }

    @Override
    protected void after() {
        server.stop();
        folder.delete();
    }

    /** Answers http://host/path (query ignored) with the given text. */
    public void put(String url, String body) {
        put(url, body.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String url, byte[] body) {
        String rest = url.substring(url.indexOf("://") + 3);
        int query = rest.indexOf('?');
        File file = new File(folder.getRoot(), query < 0 ? rest : rest.substring(0, query));
        try {
            // Creates the host folder and any folders of the path.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), body);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The full URIs of the requests received so far, oldest first. */
    public List<String> requests() {
        List<String> uris = new ArrayList<>();
        for (StandInServer.Received r : server.received()) {
            uris.add(r.uri);
        }
        return uris;
    }

    public List<StandInServer.Received> received() {
        return server.received();
    }

    /** Runs the main looper until the condition holds (background threads post to it); fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        // 200 rounds with a 50 ms sleep give the 10 s; the time spent idling the looper comes on
        // top.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks once more after the last sleep, so a condition met during that sleep still
        // passes.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** A request to a URI that starts with the given prefix has arrived. */
    public boolean got(String prefix) {
        for (String uri : requests()) {
            if (uri.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
