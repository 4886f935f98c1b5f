/*
 * Click handler for the Twitter share button. It calls shareOnTwitter, which handles the
 * no-network case itself. The click event, named share_ plus fromSource plus _twitter, is logged
 * even when only the error dialog appears.
 */
package com.taldetor.android.promo;

import android.view.View;
import android.view.View.OnClickListener;

import garteto.common.Analytics;

class TwitterShareClickListener implements OnClickListener {

    final PromoSendActivity activity;

    TwitterShareClickListener(PromoSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareOnTwitter();

        Analytics.getInstance(activity).trackEvent("clicks", "share_" + activity.fromSource + "_twitter", "clicked", 1);
        Analytics.getInstance(activity).trackPageView("promoSend:twitter");
    }
}
