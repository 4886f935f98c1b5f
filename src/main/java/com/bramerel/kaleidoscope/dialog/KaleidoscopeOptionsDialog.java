/*
 * Lets the user set rows, columns and tile spacing with three seek bars, and sends the values to
 * the KaleidoscopeActivity that opened the dialog. The bars come from layout ids named for hue,
 * saturation and brightness, but they are given the ids 1, 2 and 3 so the shared progress handler
 * can tell them apart. OK applies the values and Cancel restores the bars from the activity's
 * static settings. Both then close the dialog.
 */
package com.bramerel.kaleidoscope.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramerel.kaleidoscope.KaleidoscopeActivity;
import com.bramerel.kaleidoscope.R;

public class KaleidoscopeOptionsDialog extends Dialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private SeekBar rowsSeekBar;
	private TextView rowsValue;
	private final int rowsId = 1;
	private String rowsSuffix;

	private SeekBar columnsSeekBar;
	private TextView columnsValue;
	private final int columnsId = 2;
	private String columnsSuffix;

	private SeekBar spacingSeekBar;
	private TextView spacingValue;
	private final int spacingId = 3;
	private String spacingSuffix;

	private Context context = null;
	
	/**
	 * The context is kept because OK casts it to KaleidoscopeActivity. With any other context,
	 * that cast throws ClassCastException.
	 */
	public KaleidoscopeOptionsDialog(Context context) {
		super(context);
		this.context = context; 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.kaleidoscope_options_layout);
		setTitle("Kaleidoscope options");

		rowsSeekBar = (SeekBar) findViewById(R.id.hueseekbar);	
		// setId replaces the layout id on this view, so from here on the bar can be matched only
		// by 1, 2 or 3.
		rowsSeekBar.setId(rowsId);
		rowsSeekBar.setOnSeekBarChangeListener(this);
		rowsValue = (TextView) findViewById(R.id.hue_value);

		columnsSeekBar = (SeekBar) findViewById(R.id.saturationseekbar);	
		columnsSeekBar.setId(columnsId);
		columnsSeekBar.setOnSeekBarChangeListener(this);
		columnsValue = (TextView) findViewById(R.id.saturation_value);

		spacingSeekBar = (SeekBar) findViewById(R.id.brightnessseekbar);	
		spacingSeekBar.setId(spacingId);
		spacingSeekBar.setOnSeekBarChangeListener(this);
		spacingValue = (TextView) findViewById(R.id.brightness_value);
		
		Button resetButton = (Button) findViewById(R.id.dialog_button_cancel);
		Button okButton = (Button) findViewById(R.id.dialog_button_ok);
		resetButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}
	
	/**
	 * The rows and columns labels show progress + 1, so progress 0 reads ": 1". The spacing label
	 * shows progress - 50, so progress 50 reads ": 0". A suffix is appended only when it is
	 * non-null.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		String s;
		if (seekBar.getId() == rowsId) {
			s = String.valueOf(progress + 1);
			if (rowsSuffix == null) rowsValue.setText(": " + s);
			else rowsValue.setText(": " + s + rowsSuffix);
		}
		if (seekBar.getId() == columnsId) {
			s = String.valueOf(progress + 1);
			if (columnsSuffix == null) columnsValue.setText(": " + s);
			else columnsValue.setText(": " + s + columnsSuffix);
		}
		if (seekBar.getId() == spacingId) {
			s = String.valueOf(progress - 50);
			if (spacingSuffix == null) spacingValue.setText(": " + s);
			else spacingValue.setText(": " + s + spacingSuffix);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
    }
	
	public void onStopTrackingTouch(SeekBar seekBar) {
    }

	@Override
	public void onClick(View v) {
		// Values sent are rows and columns progress + 1 and spacing progress - 50, matching
		// the labels.
		if (v.getId() == R.id.dialog_button_ok) {
			((KaleidoscopeActivity) context).setKaleidoscopeParams(rowsSeekBar.getProgress()+1, columnsSeekBar.getProgress()+1, 
					spacingSeekBar.getProgress()-50);
		}
		// Cancel restores the bars from the activity's static gridRows, gridColumns and tileSpacing, undoing
		// the +1 and -50 offsets. For example, gridRows 3 gives progress 2.
		if (v.getId() == R.id.dialog_button_cancel) {
			rowsSeekBar.setProgress(KaleidoscopeActivity.gridRows - 1);
			columnsSeekBar.setProgress(KaleidoscopeActivity.gridColumns - 1);
			spacingSeekBar.setProgress(KaleidoscopeActivity.tileSpacing + 50);
		}
		
		// Cancel resets the bars before dismissing, so showing the same dialog object again opens
		// with the saved values.
		dismiss();
	}
}
