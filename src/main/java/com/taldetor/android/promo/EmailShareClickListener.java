/*
 * Click handler for the email share button. It calls shareByEmail on the activity, then records a
 * click event named after the activity's fromSource, plus a page view.
 */
package com.taldetor.android.promo;

import android.view.View;
import android.view.View.OnClickListener;

import garteto.common.Analytics;

class EmailShareClickListener implements OnClickListener {

    final PromoSendActivity activity;

    EmailShareClickListener(PromoSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareByEmail();

        Analytics.getInstance(activity).trackEvent("clicks", "share_" + activity.fromSource + "_email", "clicked", 1);
        Analytics.getInstance(activity).trackPageView("promoSend:email");
    }
}
