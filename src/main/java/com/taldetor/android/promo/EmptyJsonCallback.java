/*
 * Implements JsonCallback with empty error and result handlers, so a JSON call made with it
 * ignores both its outcome and any failure; it keeps the PromoSendActivity it was built with.
 */
package com.taldetor.android.promo;

import org.json.JSONObject;

import garteto.callback.JsonCallback;

class EmptyJsonCallback implements JsonCallback {
    
    final PromoSendActivity activity;
    
    EmptyJsonCallback(final PromoSendActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onError(JSONObject errorObject, Exception e) {
    }
    
    @Override
    public void onResult(JSONObject resultObject) {
    }
}
