/*
 * When clicked, copies the progress of three seek bars into the activity's drawing view as snap
 * tolerance, stroke width and segment count, then dismisses the dialog that holds the bars.
 */
package com.bramerel.kaleidoscope;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;

import garteto.drawing.KaleidoscopeView;

class ApplySettingsClickListener implements View.OnClickListener {

	final KaleidoscopeActivity activity;

	private final Dialog dialog;
	private final SeekBar snapToleranceBar;
	private final SeekBar strokeWidthBar;
	private final SeekBar segmentsBar;

	ApplySettingsClickListener(KaleidoscopeActivity act, SeekBar snapBar, SeekBar widthBar,
			SeekBar segmentBar, Dialog dl) {

		activity = act;
		snapToleranceBar = snapBar;
		strokeWidthBar = widthBar;
		segmentsBar = segmentBar;
		dialog = dl;
	}

	/**
	 * drawView is cast to KaleidoscopeView on each call, so this throws ClassCastException if the
	 * activity holds another view type; raw progress values are passed without scaling.
	 */
	@Override
	public void onClick(View view) {
		((KaleidoscopeView) activity.drawView)
				.setSnapTolerance(snapToleranceBar.getProgress());
		((KaleidoscopeView) activity.drawView)
				.setStrokeWidth(strokeWidthBar.getProgress());
		((KaleidoscopeView) activity.drawView)
				.setSegments(segmentsBar.getProgress());
		// The dialog is dismissed only after all three setters have run, so an exception in any of
		// them leaves it open.
		dialog.dismiss();
	}
}
