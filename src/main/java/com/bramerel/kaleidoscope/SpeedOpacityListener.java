/*
 * Value listener whose live changes set the drawing view's opacity, while a confirmed value sets
 * its speed, so the two callbacks drive different properties.
 */
package com.bramerel.kaleidoscope;

class SpeedOpacityListener implements com.bramerel.kaleidoscope.dialog.ValueChangeListener {

	final KaleidoscopeActivity activity;
	
	SpeedOpacityListener(KaleidoscopeActivity act){
		activity = act;
	}
	
	@Override
	public void onValueChanged(int value) {
		activity.drawView.setOpacity(value);
	}

	@Override
	public void onValueConfirmed(int value) {
		activity.drawView.setSpeed(value);
	}
	
}
