/*
 * Implements JsonCallback with empty onError and onResult bodies, so an error or result passed to
 * it has no effect; it holds the PromoSendActivity given at construction.
 */
package com.taldetor.android.promo;

import org.json.JSONObject;

import garteto.callback.JsonCallback;

class EmptyJsonErrorCallback implements JsonCallback {
    
    final PromoSendActivity activity;
    
    EmptyJsonErrorCallback(final PromoSendActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onError(JSONObject errorObject, Exception e) {
    }
    
    @Override
    public void onResult(JSONObject resultObject) {
    }
    
}
