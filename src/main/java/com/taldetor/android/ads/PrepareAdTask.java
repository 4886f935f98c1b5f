/*
 * Posted to a Handler by AdHelper.startAd, this task settles which provider a TaldetorAdView runs
 * and which keywords it targets, letting non-empty values in the server JSON override the
 * requested provider and the default "games".
 */
package com.taldetor.android.ads;

import com.taldetor.android.AppLog;
import com.taldetor.android.SinContext;

import org.json.JSONObject;

class PrepareAdTask implements Runnable{
	
	private final AdProvider provider;
	private final TaldetorAdView view;
	private final JSONObject data;

	PrepareAdTask(AdProvider provider, JSONObject data, TaldetorAdView view){
		this.provider = provider;
		this.data = data;
		this.view = view;
	}

    public void run() {
    	String adProviderStr = provider.name();
    	String keywords = "games";
    	
		if (data != null && data.has("adProvider") && !"".equals(data.optString("adProvider"))) {
			adProviderStr = data.optString("adProvider");
		}
		// Checked after "adProvider", so when both keys hold non-empty values "ad_provider" wins;
		// "key_words" likewise beats "keywords".
		if (data != null && data.has("ad_provider") && !"".equals(data.optString("ad_provider"))) {
			adProviderStr = data.optString("ad_provider");
		}
		if (data != null && data.has("keywords") && !"".equals(data.optString("keywords"))) {
			keywords = data.optString("keywords");
		}
		if (data != null && data.has("key_words") && !"".equals(data.optString("key_words"))) {
			keywords = data.optString("key_words");
		}

		
		/**
		 *  determine if we need to change provider or left unchanged
		 */
		if(adProviderStr != null && ! adProviderStr.equals(""))
			try {
				// An unknown name makes valueOf throw IllegalArgumentException, caught below.
				// Example: {"adProvider":"ADMOB"} on a view still at NONE starts ADMOB, so the
				// NONE fallback is skipped.
				AdProvider serverProvider = AdProvider.valueOf(adProviderStr);
				
				if(! serverProvider.equals(view.provider)){
					AppLog.debug("TaldetorAdManager - ", "prepare() - changing provider to adProvider:",serverProvider,"  !!");
				
					view.startProvider(serverProvider);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		/** 
		 * start the requested provider if the view still has provider NONE
		 */
		if(view.provider.equals(AdProvider.NONE)) { 
			// Reached when nothing has been started yet, such as after an unknown server name.
			try {
				view.startProvider(provider);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		
		if(keywords != null && ! keywords.equals("")){
			// Stored before setKeywords so later startProvider calls, which read SinContext, reuse
			// these keywords.
			SinContext.getInstance().setCategory(keywords);
			view.setKeywords(keywords);
		}
    }
}
