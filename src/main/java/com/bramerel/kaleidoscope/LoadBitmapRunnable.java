/*
 * Loads the saved image file into the activity's preview image and hides the hint view once the
 * image shows.
 */
package com.bramerel.kaleidoscope;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

class LoadBitmapRunnable implements Runnable {
	
	final KaleidoscopeActivity activity;
	
	private final TextView hintView;

	LoadBitmapRunnable(KaleidoscopeActivity act, TextView hv) {
		activity = act;
		hintView = hv;
	}
	
	@Override
	public void run() {
		// Nothing happens if prepareSave returns false; if decoding returns null, the preview is
		// left as it was and the hint stays visible.
		if (activity.prepareSave()) {
			activity.previewBitmap = BitmapFactory
					.decodeFile(activity.getImagePath());
			if (activity.previewBitmap != null) {
				activity.previewImage
						.setImageBitmap(activity.previewBitmap);
				hintView.setVisibility(View.GONE);
			}
		}
	}
	
}
