package com.taldetor.android.ads;

import android.app.Activity;
import android.os.Handler;

import com.mobclix.android.sdk.Mobclix;

import org.json.JSONObject;

public class AdHelper {

	/**
	 * start ad with requested provider and keywords. 
	 * if server can handle this ad request with different provider, new provider will be used.
	 * you can consider this call as: update keywords. start the same provider which was requested 
	 * or other provider requested by server.
	 * 
	 * @param view TaldetorAdview
	 * @param provider recommended provider
	 * @param data server response
	 * @param handler handler on which the ad setup is posted
	 */
	public static void startAd(TaldetorAdView view, AdProvider provider, JSONObject data, Handler handler){
		// The setup is posted rather than run directly, so the view work happens on the handler's
		// thread.
		handler.post(new PrepareAdTask(provider, data, view));
	}
	
	/**
	 * Initializes Mobclix for the given activity.
	 * 
	 * @param activity that will show ads
	 */
    public static void startMobclix(Activity activity) {
    	Mobclix.onCreate(activity);
    }
    
    /**
     * Stop mobclix ads. 
     * 
     * @param activity that will show ads
     * @param adView which will be stopped
     */
    public static void stopMobclix(Activity activity, TaldetorAdView adView) {
    	Mobclix.onStop(activity);
    	adView.stop();
    }
   
}
