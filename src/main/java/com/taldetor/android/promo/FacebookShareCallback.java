/*
 * Receives the reply to the Facebook share tracking request. Both the result and the error are
 * ignored.
 */
package com.taldetor.android.promo;

import org.json.JSONObject;

import garteto.callback.JsonCallback;

class FacebookShareCallback implements JsonCallback {

	final PromoSendActivity activity;

	FacebookShareCallback(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject json) {
	}

	@Override
	public void onError(JSONObject json, Exception e) {
	}

}
