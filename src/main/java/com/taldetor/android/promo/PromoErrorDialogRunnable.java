/*
 * Shows an info alert with the Twitter error title, message and buttons. PromoSendActivity posts
 * it to the UI thread when shareOnTwitter finds no network.
 */
package com.taldetor.android.promo;

import com.taldetor.android.R;

import garteto.common.DialogHelper;

class PromoErrorDialogRunnable implements Runnable {

	final PromoSendActivity activity;

	PromoErrorDialogRunnable(PromoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DialogHelper.showAlertDialog(
				activity,
				R.string.twitter_error_title,
				R.string.twitter_error_message, 
				R.string.twitter_error_ok_text,
				R.string.cancel, 
				android.R.drawable.ic_dialog_info);
	}

}
