package com.bramerel.kaleidoscope;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;

import garteto.drawing.KaleidoscopeView;

/**
 * Copies the three slider values into the view: snap tolerance, stroke width and segment count.
 */
class ApplySettingsClickListener implements View.OnClickListener {

	final KaleidoscopeActivity activity;

	private final Dialog dialog;
	private final SeekBar firstBar;
	private final SeekBar secondBar;
	private final SeekBar thirdBar;

	ApplySettingsClickListener(KaleidoscopeActivity act, SeekBar fb, SeekBar sb,
			SeekBar tb, Dialog dl) {

		activity = act;
		firstBar = fb;
		secondBar = sb;
		thirdBar = tb;
		dialog = dl;
	}

	/**
	 * The cast requires drawView to be a KaleidoscopeView. The dialog closes only after all three
	 * values are set.
	 */
	@Override
	public void onClick(View view) {
		((KaleidoscopeView) activity.drawView)
				.setSnapTolerance(firstBar.getProgress());
		((KaleidoscopeView) activity.drawView)
				.setStrokeWidth(secondBar.getProgress());
		((KaleidoscopeView) activity.drawView)
				.setSegments(thirdBar.getProgress());
		dialog.dismiss();
	}
}
