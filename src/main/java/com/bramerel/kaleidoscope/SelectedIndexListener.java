/*
 * Stores the index of the tapped choice on the activity without applying it; the shape confirm
 * listener reads this pending index later.
 */
package com.bramerel.kaleidoscope;

import android.content.DialogInterface;

class SelectedIndexListener implements DialogInterface.OnClickListener {

	final KaleidoscopeActivity activity;

	SelectedIndexListener(KaleidoscopeActivity act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.pendingShapeIndex = which;
	}

}
