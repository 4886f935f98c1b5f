/*
 * Logs the tracking server's reply to the fallback referrer request, which InstallReferrerReceiver
 * sends when from, to or campaign is missing: a debug line on success and a warning on failure.
 */
package com.taldetor.android.analytics;

import android.util.Log;

import org.json.JSONObject;

import garteto.callback.JsonCallback;

/**
 * Listener for the referrer submit
 */
class FallbackReferrerSubmitListener implements JsonCallback {
	
	final InstallReferrerReceiver receiver;
	
	FallbackReferrerSubmitListener(InstallReferrerReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public void onResult(JSONObject json){
		Log.d("appanalytics - ", "Submit success - "+json.toString());
	}

	@Override
	public void onError(JSONObject json, Exception e){
		Log.w("appanalytics - ", "Submit failed - "+json.toString());
	}

}
