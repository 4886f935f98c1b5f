/*
 * Handles the "more games" click: offline it shows the same info alert as the install button and
 * stops; online it calls the activity's openOtherGames.
 */
package com.taldetor.android.promo;

import android.view.View;

import garteto.common.DialogHelper;
import garteto.common.HttpUtils;

class PromoMoreGamesClickListener implements View.OnClickListener {
    
    final PromoActivity activity;
    
    PromoMoreGamesClickListener(final PromoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (!HttpUtils.isNetworkAvailable(activity)) {
            DialogHelper.showAlertDialog(activity, 2131165217, 2131165218,
                2131165219, 2131165208, android.R.drawable.ic_dialog_info);
            // Returning here keeps openOtherGames from running without a connection.
            return;
        }
        activity.openOtherGames();
    }
}
