/*
 * Logs the tracking server's reply to the referrer request that is sent when from, to and campaign
 * were all parsed: debug on success, a warning on failure.
 */
package com.taldetor.android.analytics;

import android.util.Log;

import org.json.JSONObject;

import garteto.callback.JsonCallback;

/**
 * Listener for the referrer submit
 */
class ReferrerSubmitListener implements JsonCallback {
	
	final InstallReferrerReceiver receiver;
	
	ReferrerSubmitListener(InstallReferrerReceiver receiver) {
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
