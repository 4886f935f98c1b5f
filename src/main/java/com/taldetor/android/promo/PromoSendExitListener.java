/*
 * Exit button handler: sets RESULT_OK before finishing, so the caller can tell exit apart from
 * cancel and back, which both give RESULT_CANCELED. It then records a page view.
 */
package com.taldetor.android.promo;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import garteto.common.Analytics;

class PromoSendExitListener implements OnClickListener {

    final PromoSendActivity activity;

    PromoSendExitListener(PromoSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        Analytics.getInstance(activity).trackPageView("promoSend:exit");
    }
}
