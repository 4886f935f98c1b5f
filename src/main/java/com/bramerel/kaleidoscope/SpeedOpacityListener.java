package com.bramerel.kaleidoscope;

/**
 * Changes while dragging set opacity, and the confirmed value sets speed.
 */
class SpeedOpacityListener implements com.bramerel.kaleidoscope.dialog.ValueChangeListener {

	final KaleidoscopeActivity activity;
	
	SpeedOpacityListener(KaleidoscopeActivity act){
		activity = act;
	}
	
	@Override
	public void onValueChanged(int color) {
		activity.drawView.setOpacity(color);
	}

	@Override
	public void onValueConfirmed(int color) {
		activity.drawView.setSpeed(color);
	}
	
}
