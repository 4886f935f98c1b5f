package garteto.social;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import garteto.util.DigestSigner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SocialNetworkPublisher;
import testsupport.SessionStart;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SocialPostThreadTest {

    @Test
    public void postIsPublishedWithTheUsersSignature() {
        // The app's start has read the settings (and its session attempt is over).
        SessionStart.settle();
        Application app = RuntimeEnvironment.getApplication();
        SocialNetworkPublisher network = new SocialNetworkPublisher();

        // The thread works in the background; await polls the main looper until the publisher
        // holds a post.
        new SocialPostThread(network, "My drawing", "Look", "http://l.example/", "http://p.example/a.png", "Art", app, "42").start();
        StandIn.await(() -> !network.posts().isEmpty());

        SocialNetworkPublisher.Post post = network.posts().get(0);
        assertEquals("SocialInGames2011|My drawing|Look|http://l.example/|http://p.example/a.png|Art",
                String.join("|", post.appTag, post.title, post.message, post.link, post.picture, post.caption));
        // sign_secret of the settings file
        assertEquals(new DigestSigner("kaleidoscope-session").sign("42"), post.signature);
    }
}
