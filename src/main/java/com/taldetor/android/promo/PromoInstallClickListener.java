/*
 * Handles the install click: with no network it shows an info alert and stops; otherwise, when the
 * activity has a promo app, it builds a query string naming the source and target apps and passes
 * it, with the market URL, title and package, to HttpUtils.installApp.
 */
package com.taldetor.android.promo;

import android.view.View;

import garteto.common.DialogHelper;
import garteto.common.HttpUtils;

class PromoInstallClickListener implements View.OnClickListener {
    
    final PromoActivity activity;
    
    PromoInstallClickListener(final PromoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (!HttpUtils.isNetworkAvailable(activity)) {
            DialogHelper.showAlertDialog(activity, 2131165217, 2131165218,
                2131165219, 2131165208, android.R.drawable.ic_dialog_info);
            return;
        }
        
        // With no promo app loaded, a click does nothing.
        if (activity.promo != null) {
            // Example: appType "game", appId "7" and package "com.x" give
            // "from=game_7&to=com.x&campaign=promo_install&action=1".
            String params = "from=" + activity.appType + "_" + activity.appId + "&to=" + activity.promo.getPackageName() + "&campaign=promo_install"
                + "&action=1";
            HttpUtils.installApp(activity, activity.promo.getMarketUrl(), null, activity.promo
                .getTitle(), params, activity.appType, activity.promo.getPackageName());
        }
    }
}
