/*
 * Requests a JSON array from the promo server with appType, configVersion and appId as query
 * parameters, filters it, stores the kept entries under the key the cache loader reads, parses
 * them into a fresh list assigned to promoManager.apps and calls refresh. A null response leaves
 * storage and the list as they were. An exception is printed and ends the run at the point where
 * it occurred, so refresh is skipped.
 */
package com.taldetor.android.promo;

import android.content.Context;

import java.net.URLEncoder;
import java.util.ArrayList;

import garteto.common.HttpUtils;
import garteto.common.ToastHelper;

import com.taldetor.android.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads the promo list, keeps apps worth promoting, caches them and makes them the manager's list.
 */
class PromoListFetchThread extends Thread {
    final PromoManager promoManager;

    private final Context context;
    /**
     * Query values sent to the server; each is URL-encoded in run.
     */
    private final String appType, configVersion, appId;

    PromoListFetchThread(PromoManager promoManager, String appType, String configVersion, String appId, Context context) {
        this.promoManager = promoManager;

        this.appType = appType;
        this.configVersion = configVersion;
        this.appId = appId;

        this.context = context;
    }
    @Override
    public void run() {
        try {
            // URLEncoder.encode without a charset uses the platform default encoding; a null field
            // throws here and is caught below.
            JSONArray array = HttpUtils.getJsonArray("http://promoserver.example/android/promo/index.php?appType=" + URLEncoder.encode(appType) + "&configVersion=" + URLEncoder.encode(configVersion) + "&appId=" + URLEncoder.encode(appId));
            AppLog.debug("Json from request ---- ", array);
            if(array != null){
                final JSONArray arr = new JSONArray();
                // Example: with entries for an installed package, this app's own package and one
                // other, only the other is kept.
                for(int n = 0; n < array.length(); n++){
                    JSONObject obj = array.getJSONObject(n);
                    String packageOfApp = obj.optString("package");
                    // keep only apps that are not installed and are not this app
                    if(!ToastHelper.isAppInstalled(context, packageOfApp) && !(context.getPackageName().equals(packageOfApp))){
                       arr.put(obj);
                    }
                }
                // An empty filtered list is stored as null, so a later cache load finds nothing
                // instead of an empty array.
                promoManager.storage.writeJsonArray(context, "promo_apps_response", (arr.length() == 0 ) ? null :arr);
                // The fetched list takes the place of the cached one.
                ArrayList<PromoApp> fetched = new ArrayList<PromoApp>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    fetched.add(promoManager.parseApp(obj));
                }
                // A new list is assigned rather than the old one cleared, so a list the cache
                // loader already captured is left unchanged.
                promoManager.apps = fetched;

                promoManager.refresh();
                // This is the only path that reaches refresh; a null response falls through and
                // the thread ends.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
