/*
 * Handles a dialog button by clearing the drawing view's canvas, whichever button index arrives,
 * so it belongs on a confirming button.
 */
package com.bramerel.kaleidoscope;

import android.content.DialogInterface;

class ClearCanvasListener implements DialogInterface.OnClickListener {
	
	final KaleidoscopeActivity activity;
	
	ClearCanvasListener(KaleidoscopeActivity act){
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.drawView.clearCanvas();
	}
	
}
