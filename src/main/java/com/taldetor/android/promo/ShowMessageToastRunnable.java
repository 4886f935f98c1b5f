/*
 * Runnable that looks up string resource 2131165233 on the PromoSendActivity and shows that text
 * as a toast.
 */
package com.taldetor.android.promo;

import garteto.common.ToastHelper;

class ShowMessageToastRunnable implements Runnable {
    
    final PromoSendActivity activity;
    
    ShowMessageToastRunnable(final PromoSendActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        ToastHelper.showToast(activity, activity.getString(2131165233));
    }
}
