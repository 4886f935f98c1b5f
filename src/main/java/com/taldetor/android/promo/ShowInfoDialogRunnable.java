/*
 * Runnable that shows the same info alert as the other dialog runnables on the PromoSendActivity,
 * using identical resource ids and the system info icon.
 */
package com.taldetor.android.promo;

import garteto.common.DialogHelper;

class ShowInfoDialogRunnable implements Runnable {
    
    final PromoSendActivity activity;
    
    ShowInfoDialogRunnable(final PromoSendActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        DialogHelper.showAlertDialog(activity, 2131165217, 2131165218,
            2131165219, 2131165208, android.R.drawable.ic_dialog_info);
    }
}
