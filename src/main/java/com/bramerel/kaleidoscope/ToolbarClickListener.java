/*
 * Dispatches preview toolbar clicks by view id to the activity's save, back, export and wallpaper
 * actions.
 */
package com.bramerel.kaleidoscope;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {
	
	final KaleidoscopeActivity activity;
	
	ToolbarClickListener(KaleidoscopeActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		// Save and export first push the static drawingType into the view's mirror count, so the
		// output uses the current drawing type.
		case R.id.save_button:
			activity.drawView.setMirrorCount(KaleidoscopeActivity.drawingType);
			activity.saveToSdCard();
			break;

		case R.id.back_button:
			activity.exitPreviewMode();
			break;

		case R.id.export_button:
			activity.drawView.setMirrorCount(KaleidoscopeActivity.drawingType);
			activity.exportImage();
			break;

		case R.id.set_wallpaper_button: // set wallpaper button
			activity.showDialog(5);
			break;

		}
	}
	
}
