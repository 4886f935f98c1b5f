/*
 * Dialog button handler that saves only when external storage is mounted; otherwise it logs this
 * and shows a no-card toast.
 */
package com.bramerel.kaleidoscope;

import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;

import com.taldetor.android.AppLog;
import garteto.common.ToastHelper;

class SdCardSaveListener implements DialogInterface.OnClickListener {
	
	final KaleidoscopeActivity activity;

	SdCardSaveListener(KaleidoscopeActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Any other state, including mounted read-only, takes the no-card path.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Log.d(AppLog.TAG, "SDcard installed");
			activity.saveToSdCard();
		} else {
			Log.d(AppLog.TAG, "No SDcard installed");
			ToastHelper.showToast(activity, R.string.export_no_sdcard);
		}
	}
	
}
