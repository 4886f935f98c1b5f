/*
 * Seek bar listener that writes the bar's value into the line width label on every progress
 * change; the touch start and stop callbacks do nothing.
 */
package com.bramerel.kaleidoscope;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Keeps the line width label text in step with its seek bar.
 */
class LineWidthLabelListener implements SeekBar.OnSeekBarChangeListener {

	final KaleidoscopeActivity activity;

	private final View labelView;
	private final SeekBar seekBar;

	LineWidthLabelListener(KaleidoscopeActivity act, View lv, SeekBar sb) {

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
		TextView labelText = (TextView) labelView.findViewById(R.id.lineWidthLabel);
		labelText.setText(Integer.toString(this.seekBar.getProgress()));
	}

}
