package com.bramerel.kaleidoscope;

import com.bramerel.kaleidoscope.dialog.ValueChangeListener;

/**
 * Applies the line properties to the draw view: opacity while changing, thickness once confirmed.
 */
class BrushValueListener implements ValueChangeListener {

	final KaleidoscopeActivity activity;

	BrushValueListener(KaleidoscopeActivity act) {
		activity = act;
	}

	/**
	 * One value drives two properties: every intermediate value sets the opacity, and only the
	 * confirmed value sets the thickness.
	 */
	@Override
	public void onValueChanged(int value) {
		onOpacityChanged(value);
	}

	@Override
	public void onValueConfirmed(int value) {
		onThicknessChanged(value);
	}

	public void onOpacityChanged(int opacity) {
		activity.drawView.setOpacity(opacity);
	}

	public void onThicknessChanged(int thickness) {
		activity.drawView.setStrokeWidth(thickness);
	}
}
