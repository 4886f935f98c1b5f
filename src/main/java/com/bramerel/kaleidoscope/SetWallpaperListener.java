/*
 * Dialog button handler that calls the activity's setAsWallpaper, whichever button index arrives.
 */
package com.bramerel.kaleidoscope;

import android.content.DialogInterface;

class SetWallpaperListener implements DialogInterface.OnClickListener {

	final KaleidoscopeActivity activity;

	SetWallpaperListener(KaleidoscopeActivity act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setAsWallpaper();
	}
}
