/*
 * Process-wide holder of the list of promoted apps. loadApps replaces the list and starts two
 * threads with this manager: one reads the cached response, and one fetches a fresh list when the
 * network is up. parseApp turns one JSON entry into a PromoApp. getRandomApp picks from whatever
 * the list holds at the moment it is called.
 */
package com.taldetor.android.promo;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import garteto.common.FileJsonStore;
import garteto.common.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromoManager {


    /**
     * Created on the first getInstance call and then reused.
     */
    private static PromoManager instance = null;

    private final String marketUrl = "http://catalog.example/android/market";
    private final String indexUrl = "http://tracking.example/android/promo/index.php";

    // cache of the promo list response
    private final String cacheKey = "promo_apps_response";
    FileJsonStore storage = new FileJsonStore();

    ArrayList<PromoApp> apps = null;
    private Handler handler = null;
    private Context context = null;

    /**
     * Handler() binds to the looper of the calling thread, so the first getInstance call must come
     * from a thread with a looper, such as the UI thread.
     */
    public PromoManager() {


        if(handler == null)
            handler = new Handler();

    }

    public static PromoManager getInstance() {

        if(instance == null) {
            instance = new PromoManager();
        }

        return instance;
    }

    public void loadApps(Context context, String appType, String configVersion, String appId) {
        this.context = context;
        // The list is replaced before the threads start, so any apps loaded earlier are dropped.
        apps = new ArrayList<PromoApp>();
        new PromoCacheLoadThread(this, context).start();
        if (HttpUtils.isNetworkAvailable(context)) {
            new PromoListFetchThread(this, appType, configVersion, appId, context).start();
        }
    }

    public boolean hasCachedApps(){
        // Uses the context saved by loadApps, so loadApps has to run first.
        JSONArray jsonArray = storage.readJsonArray(context, cacheKey, null);
        return jsonArray != null;
    }
    
    /**
     * Missing keys become empty strings through optString. The image URLs come from the package
     * name. Example: package com.x.game with v 3 gives marketUrl/com.x.game/icon.png and
     * marketUrl/com.x.game/screenshot_promo3.jpg. Without v, the name is screenshot_promo.jpg.
     */
    final PromoApp parseApp(JSONObject a) {
        PromoApp app = new PromoApp();
        app.setTitle(a.optString("app_name"));
        app.setUid(a.optString("app_uid"));
        app.setPackageName(a.optString("package"));
        app.setMessage(a.optString("message"));

        if(a.has("v")){
            app.setVersion(a.optString("v"));
        }

        //set icon
        app.setIconUrl(marketUrl + "/"+ app.getPackageName() + "/icon.png");

        //set screenshot
        app.setScreenshotUrl(marketUrl + "/" + app.getPackageName() + "/screenshot_promo"+app.getVersion()+".jpg");

        return app;
    }

    /**
     * Hands this manager to a new PromoImageCacheThread and returns at once.
     */
    final void refresh(){
        new PromoImageCacheThread(this).start();
    }

    public PromoApp getRandomApp(){
        PromoApp app = null;
        if (apps != null && apps.size() != 0) {
            app = apps.get(randomIndex(0, apps.size()));
        }
        return app;
    }

    private static int randomIndex(int min, int max){

        // Math.random() is below 1, so with min 0 the index runs from 0 to max minus 1. For 4
        // apps, 0.99 * 4 truncates to 3. The fallback to min therefore never fires for the call in
        // getRandomApp.
        int index = (int) (Math.random() * max ) + min;
        if(index < 0 || index > max)
            index = min;

        return index;
    }

}
