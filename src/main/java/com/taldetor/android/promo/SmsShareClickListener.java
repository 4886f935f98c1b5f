/*
 * Click handler for the SMS share button, which setupViews attaches only when SMS is allowed. It
 * calls shareBySms, then logs a click event named after fromSource, plus a page view.
 */
package com.taldetor.android.promo;

import android.view.View;
import android.view.View.OnClickListener;

import garteto.common.Analytics;

class SmsShareClickListener implements OnClickListener {

    final PromoSendActivity activity;

    SmsShareClickListener(PromoSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareBySms();

        Analytics.getInstance(activity).trackEvent("clicks", "share_" + activity.fromSource + "_sms", "clicked", 1);
        Analytics.getInstance(activity).trackPageView("promoSend:sms");
    }
}
