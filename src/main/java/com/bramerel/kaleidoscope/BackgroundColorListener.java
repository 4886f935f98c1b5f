/*
 * Receives a colour chosen in a colour picker and sets it as the drawing view's canvas colour.
 */
package com.bramerel.kaleidoscope;

import com.bramerel.kaleidoscope.dialog.ColorSelectedListener;

class BackgroundColorListener implements ColorSelectedListener {
	
	final KaleidoscopeActivity activity;

	BackgroundColorListener(KaleidoscopeActivity act) {
		activity = act;
	}
	
	@Override
	public void onColorSelected(int color) {
		activity.drawView.setCanvasColor(color);
	}
	
}
