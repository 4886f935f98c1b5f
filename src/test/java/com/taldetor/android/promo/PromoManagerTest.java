/*
 * Checks PromoManager's list handling: at the main activity's start it requests the promo list,
 * drops apps already installed and the app itself, caches the filtered list under
 * "promo_apps_response" and prefetches the icon and screenshot. With no network the list is
 * rebuilt from that cache without a list request. A fresh fetch replaces the cached list, and a
 * fetch with nothing left to promote clears the cache. PromoManager is a singleton, so the tests
 * read and set its apps and storage fields directly.
 */
package com.taldetor.android.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bramerel.kaleidoscope.KaleidoscopeActivity;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PromoManagerTest {

    static final String LIST = "http://promoserver.example/android/promo/index.php";
    static final String MARKET = "http://catalog.example/android/market/com.example.puzzle/";

    @Rule
    public StandIn net = new StandIn();

    /**
     * One entry per package, all titled "Puzzle Garden"; a comma goes before every entry after the
     * first, since the builder then holds more than "[".
     */
    static String promoList(String... packages) {
        StringBuilder list = new StringBuilder("[");
        for (String p : packages) {
            list.append(list.length() > 1 ? "," : "").append("{\"app_name\":\"Puzzle Garden\",\"package\":\"").append(p)
                    .append("\",\"message\":\"Grow puzzles.\",\"v\":\"1\"}");
        }
        return list.append("]").toString();
    }

    /**
     * Sets the active network to a disconnected Wi-Fi connection.
     */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void startLoadsUninstalledAppsCachesAndPrefetchesThenOfflineStartReadsCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // Registered with the package manager so it counts as installed and is left out of the
        // list.
        shadowOf(app.getPackageManager()).installPackage(installed);
        net.put(LIST, promoList("com.example.puzzle", "com.example.installed", app.getPackageName()));
        // Plain strings as image bodies: only the requests are checked here.
        net.put(MARKET + "icon.png", "icon");
        net.put(MARKET + "screenshot_promo1.jpg", "shot");

        Robolectric.buildActivity(KaleidoscopeActivity.class).setup();
        StandIn.await(() -> net.got(MARKET + "icon.png") && net.got(MARKET + "screenshot_promo1.jpg"));
        // The query carries app type, config version and app id.
        assertTrue(net.got(LIST + "?appType=com.bramerel.kaleidoscope&configVersion=1&appId=kaleidoscope"));
        PromoManager promo = PromoManager.getInstance();
        assertEquals(1, promo.apps.size());
        assertEquals("Puzzle Garden", promo.apps.get(0).getTitle());
        assertEquals(MARKET + "screenshot_promo1.jpg", promo.apps.get(0).getScreenshotUrl());
        JSONArray cached = promo.storage.readJsonArray(app, "promo_apps_response", null);
        assertEquals(1, cached.length());
        assertEquals("com.example.puzzle", cached.getJSONObject(0).getString("package"));

        // the next start (a new process holds no list) has no network
        promo.apps = null;
        offline();
        // Requests made before the offline start; only those after it are searched for the list
        // URL.
        int sent = net.requests().size();
        Robolectric.buildActivity(KaleidoscopeActivity.class).setup();
        StandIn.await(() -> promo.apps != null && promo.apps.size() == 1);
        assertEquals("com.example.puzzle", promo.apps.get(0).getPackageName());
        assertFalse(net.requests().subList(sent, net.requests().size()).stream().anyMatch(u -> u.startsWith(LIST)));
    }

    @Test
    public void fetchedListTakesThePlaceOfTheCachedOneAndNothingToPromoteDropsTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PromoManager promo = PromoManager.getInstance();
        promo.storage.writeJsonArray(app, "promo_apps_response", new JSONArray(promoList("com.example.puzzle")));
        net.put(LIST, promoList("com.example.puzzle", "com.example.racer"));
        promo.loadApps(app, "com.bramerel.kaleidoscope", "1", "kaleidoscope");
        // Waits until the list was requested and neither the cache load nor the fetch thread is
        // alive, so apps holds the fetched list rather than the cached one.
        StandIn.await(() -> net.got(LIST) && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t instanceof PromoCacheLoadThread || t instanceof PromoListFetchThread));
        assertEquals(Arrays.asList("com.example.puzzle", "com.example.racer"),
                promo.apps.stream().map(PromoApp::getPackageName).collect(Collectors.toList()));

        // Only the app's own package, which is excluded, leaving nothing to promote.
        net.put(LIST, promoList(app.getPackageName()));
        promo.loadApps(app, "com.bramerel.kaleidoscope", "1", "kaleidoscope");
        // hasCachedApps turns false once the cache is dropped.
        StandIn.await(() -> !promo.hasCachedApps());
    }
}
