/*
 * On a background thread, reads the JSON array stored under "promo_apps_response", parses each
 * entry with the manager's parseApp and appends it to the list the manager held at construction,
 * then asks the manager to refresh. The refresh sits in finally, so it runs whether the cache was
 * missing, empty or malformed.
 */
package com.taldetor.android.promo;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.AppLog;

class PromoCacheLoadThread extends Thread {
    final PromoManager promoManager;
    private final Context context;
    // The list loadApps made: once a fetched list has taken its place, the cache no longer shows.
    private final ArrayList<PromoApp> apps;

    PromoCacheLoadThread(PromoManager promoManager, Context context) {
        this.promoManager = promoManager;
        this.context = context;
        this.apps = promoManager.apps;
    }

    @Override
    public void run() {
        try {
            JSONArray array = promoManager.storage.readJsonArray(context, "promo_apps_response", null);
            AppLog.debug("Json from chache---- ", array);
             // A null array, the default passed to readJsonArray, means nothing usable was stored,
             // so the loop is skipped and only the refresh runs.
             if(array != null){
                 for(int n = 0; n < array.length(); n++){
                     JSONObject obj = array.getJSONObject(n);
                     apps.add(promoManager.parseApp(obj));
                 }
             }
        } catch (JSONException e) {
            // A malformed entry ends parsing here, and apps added before it stay in the list.
            e.printStackTrace();
        }
        finally {
            promoManager.refresh();
        }
    }
}
