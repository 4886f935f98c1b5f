/*
 * Value listener that sets the segment count on the drawing view only when a value is confirmed;
 * intermediate changes are ignored.
 */
package com.bramerel.kaleidoscope;

import com.bramerel.kaleidoscope.dialog.ValueChangeListener;
import garteto.drawing.MirrorKaleidoscopeView;

class SegmentCountListener implements ValueChangeListener {
	
	final KaleidoscopeActivity activity;

	SegmentCountListener(KaleidoscopeActivity act) {
		activity = act;
	}
	
	@Override
	public void onValueChanged(int value) {
	}

	/**
	 * Throws ClassCastException if drawView is not a MirrorKaleidoscopeView.
	 */
	@Override
	public void onValueConfirmed(int value) {
		((MirrorKaleidoscopeView) (activity.drawView))
				.setSegments(value);
	}
	
}
