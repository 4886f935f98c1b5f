/*
 * Reads ad parameters from the current settings config and hands them to AdHelper.startAd,
 * together with the ad view and a new Handler.
 */
package com.bramerel;

import android.os.Handler;

import com.taldetor.android.ads.AdHelper;
import com.taldetor.android.ads.AdProvider;
import com.taldetor.android.ads.TaldetorAdView;

import garteto.model.ConfigPayload;
import garteto.session.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a Taldetor ad in the given view, passing along any ad parameters found in the app config.
 */
public class TaldetorAdLauncher
{
    public static void loadAd(TaldetorAdView adView)
    {
        JSONObject extraParams = null;
        // A JSON error is only printed; extraParams stays null, and the check below replaces it
        // with an empty object.
        try
        {
            ConfigPayload appData = AppSettings.getInstance().getConfig();
            if (appData != null) {
                extraParams = appData.getAdParams();
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        if (extraParams == null) {
            extraParams = new JSONObject();
        }
        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one, such as the UI thread.
        AdHelper.startAd(adView, AdProvider.TALDETOR, extraParams, new Handler());
    }
}
