package garteto.ads;

import android.os.Handler;

import com.taldetor.android.ads.TaldetorAdView;
import com.taldetor.android.ads.AdProvider;
import com.taldetor.android.ads.AdHelper;

import garteto.session.AppSettings;
import garteto.model.ConfigPayload;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLauncher {

    public static void loadAd(TaldetorAdView ad) {
        JSONObject settings = null;

        try {
            ConfigPayload cp = AppSettings.getInstance().getConfig();
            if (cp != null) {
                settings = cp.getAdParams();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Settings stay null when there is no payload, no ad parameters or getAdParams throws, so
        // an empty object is passed instead.
        if (settings == null) {
            settings = new JSONObject();
        }

        // A no-argument Handler binds to the calling thread's Looper, so this must run on a thread
        // that has one.
        AdHelper.startAd(ad, AdProvider.TALDETOR, settings, new Handler());
    }
}
