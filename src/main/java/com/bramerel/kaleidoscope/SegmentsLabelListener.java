/*
 * Seek bar listener that writes the bar's value into the segments label on every progress change;
 * the touch start and stop callbacks do nothing.
 */
package com.bramerel.kaleidoscope;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Keeps the segments label text in step with its seek bar while the user drags.
 */
class SegmentsLabelListener implements SeekBar.OnSeekBarChangeListener {

	final KaleidoscopeActivity activity;
	private final View labelView;
	private final SeekBar seekBar;

	SegmentsLabelListener(KaleidoscopeActivity act, View lv, SeekBar sb) {

		activity = act;
		labelView = lv;
		seekBar = sb;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Reads progress from the stored bar, not from the callback arguments, and looks up the label
	 * view again on every change.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		TextView labelText = (TextView) labelView.findViewById(R.id.segmentsLabel);
		labelText.setText(Integer.toString(this.seekBar.getProgress()));
	}
}
