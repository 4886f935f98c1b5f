/*
 * Handles the friend-wall share click: starts the activity's Facebook share, then records one
 * click event whose action embeds fromSource and a page view for the friend-wall screen.
 */
package com.taldetor.android.promo;

import android.view.View;

import garteto.common.Analytics;

class ShareFbFriendWallClickListener implements View.OnClickListener {
    
    final PromoSendActivity activity;
    
    ShareFbFriendWallClickListener(final PromoSendActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.shareOnFacebook();
        // Example: fromSource "menu" gives the action "share_menu_fbFriendWall".
        Analytics.getInstance(activity).trackEvent("clicks", "share_" + activity.fromSource + "_fbFriendWall", "clicked", 1);
        Analytics.getInstance(activity).trackPageView("promoSend:fbfriendwall");
    }
}
