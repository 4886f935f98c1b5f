/*
 * Seek bar listener that writes the bar's value into the snap tolerance label on every progress
 * change; the touch start and stop callbacks do nothing.
 */
package com.bramerel.kaleidoscope;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows the current snap tolerance next to its seek bar.
 */
class SnapToleranceLabelListener implements SeekBar.OnSeekBarChangeListener {

	final KaleidoscopeActivity activity;

	private final View labelView;
	private final SeekBar seekBar;

	SnapToleranceLabelListener(KaleidoscopeActivity act, View lv, SeekBar sb) {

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
		TextView labelText = (TextView) labelView.findViewById(R.id.snapValue);
		labelText.setText(Integer.toString(this.seekBar.getProgress()));
	}

}
