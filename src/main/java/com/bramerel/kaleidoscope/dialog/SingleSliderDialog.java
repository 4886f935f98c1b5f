/*
 * Shows a single seek bar full-screen over a translucent background and reports its value to a
 * ValueChangeListener. Both the label and the confirmed value are progress + 1, so progress 0
 * means 1. OK calls onValueConfirmed and Cancel resets the bar from
 * MirrorKaleidoscopeView.requestedSegments. Both then dismiss the dialog.
 */
package com.bramerel.kaleidoscope.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramerel.kaleidoscope.R;

import garteto.drawing.MirrorKaleidoscopeView;

public class SingleSliderDialog extends Dialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private SeekBar valueSeekBar;
	private TextView valueText;
	private final int seekBarId = 1;
	private String suffix;

	private ValueChangeListener listener;
	
	public SingleSliderDialog(Context context, ValueChangeListener listener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title request comes before setContentView, as the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.kaleidoscope_single_slider_layout);

		valueSeekBar = (SeekBar) findViewById(R.id.seekbar);	
		// Id 1 replaces the layout id, and onProgressChanged matches on it.
		valueSeekBar.setId(seekBarId);
		valueSeekBar.setOnSeekBarChangeListener(this);
		valueText = (TextView) findViewById(R.id.seekbar_value);
		
		Button resetButton = (Button) findViewById(R.id.dialog_button_cancel);
		Button okButton = (Button) findViewById(R.id.dialog_button_ok);
		resetButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}
	
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		String s;
		if (seekBar.getId() == seekBarId) {
			s = String.valueOf(progress + 1);
			if (suffix == null) valueText.setText(": " + s);
			else valueText.setText(": " + s + suffix);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
    }
	
	public void onStopTrackingTouch(SeekBar seekBar) {
    }

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_button_ok) {
			// Only onValueConfirmed is called from this dialog. For example, progress 5 sends 6.
			listener.onValueConfirmed(valueSeekBar.getProgress()+1);
		}
		if (v.getId() == R.id.dialog_button_cancel) {
			// Cancel puts the bar back on the last confirmed count, undoing the +1 used on OK.
			valueSeekBar.setProgress(MirrorKaleidoscopeView.requestedSegments - 1);
		}
		
		// Both buttons close the dialog after their own action.
		dismiss();
	}
	
}
