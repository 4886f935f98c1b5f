/*
 * Runnable that shows a toast on the PromoSendActivity, passing resource id 2131165230 straight to
 * ToastHelper instead of a looked-up string.
 */
package com.taldetor.android.promo;

import garteto.common.ToastHelper;

class ShowToastRunnable implements Runnable {
    
    final PromoSendActivity activity;
    
    ShowToastRunnable(final PromoSendActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        ToastHelper.showToast(activity, 2131165230);
    }
}
