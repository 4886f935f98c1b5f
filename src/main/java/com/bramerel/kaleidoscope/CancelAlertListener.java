/*
 * Handles a dialog button by cancelling that dialog, whichever button index arrives, so any cancel
 * listener on it also runs.
 */
package com.bramerel.kaleidoscope;

import android.content.DialogInterface;

class CancelAlertListener implements DialogInterface.OnClickListener {

	final KaleidoscopeActivity activity;
	
	CancelAlertListener(KaleidoscopeActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
}
