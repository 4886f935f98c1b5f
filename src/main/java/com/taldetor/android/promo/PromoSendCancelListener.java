/*
 * Cancel button handler: sets RESULT_CANCELED, finishes the share screen, and records a page view.
 * The result is set before finish so the caller receives it.
 */
package com.taldetor.android.promo;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import garteto.common.Analytics;

class PromoSendCancelListener implements OnClickListener {

	final PromoSendActivity activity;

	PromoSendCancelListener(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
		Analytics.getInstance(activity).trackPageView("promoSend:cancel");
	}
}
