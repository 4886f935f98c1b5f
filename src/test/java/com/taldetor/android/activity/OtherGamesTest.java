/*
 * Exercises the games catalog screens against HTTP answers registered on the StandIn rule: the
 * category screen loads its list once a session exists, opening a category starts the game list
 * screen, and tapping a game opens the market and requests a referrer URL. Both screens show
 * loading dialog 1012 while a request is out and remove it when the answer or a failure arrives,
 * so tests look it up by id rather than asking isShowing. Images load off the UI thread, so every
 * check on them goes through StandIn.await. @Before calls SessionStart.settle before each test.
 */
package com.taldetor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetor.android.SinContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;

import garteto.session.AppSettings;
import garteto.session.SessionState;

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

@RunWith(RobolectricTestRunner.class)
public class OtherGamesTest {

    /**
     * Prefix of every catalog request; the category index and catalog paths are appended to it.
     */
    static final String API = "http://session.example/api/service/";
    /**
     * Icon URL of the one game; its cache file name is derived by signing this exact string.
     */
    static final String ICON = "http://games.example/android/market/com.example.jigsaw/icon.png";

    @Rule public StandIn net = new StandIn();

    @Before
    public void noSessionYet() {
        SessionStart.settle();
    }

    /**
     * Encodes a blank bitmap of the given width and height 5 as PNG; the width identifies which
     * image a view received, 7 for the category icon and 9 for the game icon.
     */
    static byte[] png(int width) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Throws ClassCastException if the drawable is not a BitmapDrawable, so callers await that
     * type first.
     */
    static int width(Drawable icon) {
        return ((BitmapDrawable) icon).getBitmap().getWidth();
    }

    /** The loading dialog 1012 (Robolectric's removeDialog forgets it without dismissing it). */
    static ProgressDialog loading(Activity activity) {
        // Returns null once the dialog was removed, which is how the tests tell that loading
        // ended.
        return (ProgressDialog) shadowOf(activity).getDialogById(1012);
    }

    @Test
    public void categoriesOpenGamesAndAGameOpensTheMarket() throws Exception {
        net.put(API + "app-market/index.html", "{\"app_market\":[{\"id\":1,\"category\":\"puzzle\","
                + "\"market_query\":\"puzzle\",\"name\":\"Puzzles\",\"apps\":[]}]}");
        net.put(API + "app-market/puzzle", "{\"app-market-catalog\":[{\"app_name\":\"Jigsaw\","
                + "\"app_package\":\"com.example.jigsaw\",\"app_short_name\":\"jigsaw\"}]}");
        net.put("http://games.example/android/gamehub/images/puzzle.png", png(7));
        net.put(ICON, png(9));

        // opened before the session is there: loading until the categories arrive
        AppSettings.getInstance().init(RuntimeEnvironment.getApplication());
        OtherGamesActivity others = Robolectric.buildActivity(OtherGamesActivity.class).setup().get();
        assertTrue(loading(others).isShowing());
        // The session answer is registered only now, and restart must reach AUTHENTICATED before
        // the categories can be fetched.
        net.put(SessionStart.URL, SessionStart.answer("{}", "[]"));
        assertEquals(SessionState.AUTHENTICATED, SessionStart.restart());
        ListView categories = others.findViewById(R.id.catalogListContainer);
        StandIn.await(() -> categories.getAdapter() != null);
        assertNull(loading(others));
        View row = categories.getAdapter().getView(0, null, categories);
        assertEquals("Puzzles", ((TextView) row.findViewById(R.id.catalogName)).getText().toString());
        ImageView icon = row.findViewById(R.id.catalogIcon);
        assertFalse(icon.getDrawable() instanceof BitmapDrawable); // not downloaded on the UI thread
        StandIn.await(() -> icon.getDrawable() instanceof BitmapDrawable);
        assertEquals(7, width(icon.getDrawable()));
        // Clicking the row starts the game list screen; its intent is replayed below to build that
        // screen.
        row.performClick();

        Intent open = shadowOf(others).getNextStartedActivity();
        OtherGamesListActivity list = Robolectric.buildActivity(OtherGamesListActivity.class, open).setup().get();
        ListView games = list.findViewById(R.id.gamesListContainer);
        StandIn.await(() -> games.getAdapter().getCount() == 1);
        assertNull(loading(list));
        View game = games.getAdapter().getView(0, null, games);
        assertEquals("Jigsaw", ((TextView) game.findViewById(R.id.gameName)).getText().toString());
        StandIn.await(() -> game.findViewById(R.id.gameIcon).getBackground() instanceof BitmapDrawable);
        assertEquals(9, width(game.findViewById(R.id.gameIcon).getBackground()));
        assertNull(((ImageView) game.findViewById(R.id.gameIcon)).getDrawable()); // nothing drawn over it
        // The cache file name comes from the shared signer applied to the icon URL, so this check
        // depends on both.
        String cacheName = SinContext.getInstance().getSigner().sign(ICON);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Gamehub/.cache/" + cacheName).isFile());

        games.performItemClick(game, 0, 0);
        // Built from the source, the short app name and the category; it is URL-encoded inside the
        // market link but appended as is to the tracker URL.
        String referrer = "from=kaleidoscope_othergames&to=jigsaw&campaign=puzzle&action=1";
        assertEquals("market://details?id=com.example.jigsaw&referrer=" + URLEncoder.encode(referrer),
                shadowOf(list).getNextStartedActivity().getDataString());
        StandIn.await(() -> net.got("http://ads.example/gamehub/referrer.php?" + referrer));

        // a reload with as many games shows the new ones, not the rows built for the old ones
        list.adapter.clear();
        // Same count as before, one, but new content; a row kept by position would still read
        // "Jigsaw".
        list.adapter.add(new JSONObject().put("app_name", "Sudoku").put("app_package", "com.example.sudoku"));
        assertEquals("Sudoku", ((TextView) list.adapter.getView(0, null, games).findViewById(R.id.gameName)).getText().toString());
    }

    @Test
    public void loadingDialogGoesWhenCategoriesOrCatalogCannotBeHad() {
        // no session: the category request fails with the session's authentication
        OtherGamesActivity others = Robolectric.buildActivity(OtherGamesActivity.class).setup().get();
        // getLastShownDialogId returns a boxed id, hence the Integer comparison.
        assertEquals(Integer.valueOf(1012), shadowOf(others).getLastShownDialogId());
        // Without a session the request fails, and the dialog must still be removed.
        StandIn.await(() -> loading(others) == null);

        // a catalog answer without its list
        net.put(SessionStart.URL, SessionStart.answer("{}", "[]"));
        assertEquals(SessionState.AUTHENTICATED, SessionStart.restart());
        // No answer is registered for app-market/none; the screen must still drop the dialog and
        // leave the adapter empty, and the last assertion confirms the request was made.
        OtherGamesListActivity list = Robolectric.buildActivity(OtherGamesListActivity.class,
                new Intent().putExtra("catalog", "none")).setup().get();
        StandIn.await(() -> loading(list) == null);
        assertEquals(0, list.adapter.getCount());
        assertTrue(net.got(API + "app-market/none"));
    }
}
