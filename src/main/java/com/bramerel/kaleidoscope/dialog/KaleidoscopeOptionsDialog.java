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

/**
 * Non-modal options dialog whose OK button pushes three slider values into KaleidoscopeActivity.
 * The context passed in must be that activity, or the cast on OK throws.
 */
public class KaleidoscopeOptionsDialog extends Dialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private SeekBar hueSeekBar;
	private TextView hueValue;
	/**
	 * Custom ids for the bars, used by onProgressChanged to route updates. They must be distinct.
	 */
	private final int hueId = 1;
	private String hueSuffix;

	private SeekBar saturationSeekBar;
	private TextView saturationValue;
	private final int saturationId = 2;
	private String saturationSuffix;

	private SeekBar brightnessSeekBar;
	private TextView brightnessValue;
	private final int brightnessId = 3;
	private String brightnessSuffix;

	private Context context = null;
	
	public KaleidoscopeOptionsDialog(Context context) {
		super(context);
		this.context = context; 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.kaleidoscope_options_layout);
		setTitle("Kaleidoscope options");

		hueSeekBar = (SeekBar) findViewById(R.id.hueseekbar);	
		hueSeekBar.setId(hueId);
		hueSeekBar.setOnSeekBarChangeListener(this);
		hueValue = (TextView) findViewById(R.id.hue_value);

		saturationSeekBar = (SeekBar) findViewById(R.id.saturationseekbar);	
		saturationSeekBar.setId(saturationId);
		saturationSeekBar.setOnSeekBarChangeListener(this);
		saturationValue = (TextView) findViewById(R.id.saturation_value);

		brightnessSeekBar = (SeekBar) findViewById(R.id.brightnessseekbar);	
		brightnessSeekBar.setId(brightnessId);
		brightnessSeekBar.setOnSeekBarChangeListener(this);
		brightnessValue = (TextView) findViewById(R.id.brightness_value);
		
		Button resetButton = (Button) findViewById(R.id.dialog_button_cancel);
		Button okButton = (Button) findViewById(R.id.dialog_button_ok);
		resetButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}
	
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		String s;
		if (seekBar.getId() == hueId) {
			s = String.valueOf(progress + 1);
			if (hueSuffix == null) hueValue.setText(": " + s);
			else hueValue.setText(": " + s + hueSuffix);
		}
		if (seekBar.getId() == saturationId) {
			s = String.valueOf(progress + 1);
			if (saturationSuffix == null) saturationValue.setText(": " + s);
			else saturationValue.setText(": " + s + saturationSuffix);
		}
		if (seekBar.getId() == brightnessId) {
			// The third bar shows progress minus 50. For example, progress 0 reads -50 and
			// progress 50 reads 0.
			s = String.valueOf(progress - 50);
			if (brightnessSuffix == null) brightnessValue.setText(": " + s);
			else brightnessValue.setText(": " + s + brightnessSuffix);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
    }
	
	public void onStopTrackingTouch(SeekBar seekBar) {
    }

	@Override
	public void onClick(View v) {
		// Values sent are hue and saturation progress + 1 and brightness progress - 50, matching
		// the labels.
		if (v.getId() == R.id.dialog_button_ok) {
			((KaleidoscopeActivity) context).setKaleidoscopeParams(hueSeekBar.getProgress()+1, saturationSeekBar.getProgress()+1, 
					brightnessSeekBar.getProgress()-50);
		}
		// Cancel restores the bars from the activity's static gridRows, gridColumns and tileSpacing, undoing
		// the +1 and -50 offsets. For example, gridRows 3 gives progress 2.
		if (v.getId() == R.id.dialog_button_cancel) {
			hueSeekBar.setProgress(KaleidoscopeActivity.gridRows - 1);
			saturationSeekBar.setProgress(KaleidoscopeActivity.gridColumns - 1);
			brightnessSeekBar.setProgress(KaleidoscopeActivity.tileSpacing + 50);
		}
		
		// Both buttons close the dialog.
		dismiss();
	}
}
