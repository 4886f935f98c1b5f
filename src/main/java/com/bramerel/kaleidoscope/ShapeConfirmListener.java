/*
 * When confirmed, applies the shape index last stored by the selection listener to the drawing
 * view.
 */
package com.bramerel.kaleidoscope;

import android.content.DialogInterface;

import garteto.drawing.ShapeBrushView;

class ShapeConfirmListener implements DialogInterface.OnClickListener {

	final KaleidoscopeActivity activity;

	ShapeConfirmListener(KaleidoscopeActivity act) {
		activity = act;
	}

	/**
	 * Throws ClassCastException if drawView is not a ShapeBrushView.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((ShapeBrushView) activity.drawView)
				.selectShape(activity.pendingShapeIndex);
	}
	
}
