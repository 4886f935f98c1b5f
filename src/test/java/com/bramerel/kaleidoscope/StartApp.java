/*
 * Launches the app once, with a local server built from src/test/resources/standin set as the
 * proxy to answer its web requests, then saves a picture of the window and prints what happened.
 * The server is started once for the class and stopped after it. The single test builds the
 * launcher activity, lets the main looper run for about three seconds so background replies can
 * post their results, and draws the decor view into target/screenshot.png. It then prints the
 * session state, each request the server received and the path of the file.
 */
package com.bramerel.kaleidoscope;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import garteto.session.AppSettings;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * Starts the app as a phone would (manifest Application, then the launcher activity), with the
 * stand-in server answering the maker's hosts from src/test/resources/standin, and writes a
 * screenshot of the window to target/screenshot.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = new StandInServer(new File("src/test/resources/standin"));
        server.start();
        server.useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        KaleidoscopeActivity activity = Robolectric.buildActivity(KaleidoscopeActivity.class).setup().get();
        // Thirty rounds of a 100 ms sleep followed by an idle give background threads time to
        // answer and the main looper a chance to run what they post.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/screenshot.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Session: " + AppSettings.getInstance().getSessionState());
        for (StandInServer.Received r : server.received()) {
            System.out.println("Stand-in server got: " + r.method + " " + r.uri);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
