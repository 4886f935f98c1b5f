/*
 * Applies a colour picked for the line: clears the first-launch flag, stores the colour on the
 * activity, refreshes the brush preview, then sets the view's brush colour.
 */
package com.bramerel.kaleidoscope;

import com.bramerel.kaleidoscope.dialog.ColorSelectedListener;

class LineColorListener implements ColorSelectedListener {

	final KaleidoscopeActivity activity;

	LineColorListener(KaleidoscopeActivity act) {
		activity = act;
	}
	
	@Override
	public void onColorSelected(int color) {
		KaleidoscopeSettings.firstLaunch = false;
		activity.selectedColor = color;
		activity.refreshBrushPreview();
		activity.drawView.setBrushColor(color);
	}
	
}
