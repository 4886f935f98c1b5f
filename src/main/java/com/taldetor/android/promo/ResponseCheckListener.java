/*
 * Listens for a social login request: on finish it casts the request to SocialLoginRequest and
 * checks isSuccessful, with nothing done on either outcome, and failures are ignored.
 */
package com.taldetor.android.promo;

import garteto.session.Request;
import garteto.session.RequestListener;
import garteto.session.SocialLoginRequest;

class ResponseCheckListener implements RequestListener {
    
    final PromoSendActivity activity;
    
    ResponseCheckListener(final PromoSendActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRequestFinished(Request request) {
        // The cast throws ClassCastException if a request of another type reaches this listener.
        if (((SocialLoginRequest) request).isSuccessful()) {
        }
    }
    
    @Override
    public void onRequestFailed(Request request, Exception e) {
    }
}
