/*
 * Edits line thickness, opacity and line style with a live StrokeView preview, and returns the
 * choice to the activity that started it for a result. Starting values come from intent extras.
 * The two seek bars and the four style buttons update the preview as they change. OK puts the
 * type, thickness, opacity and a drawing type into the result and finishes, while Cancel finishes
 * with RESULT_CANCELED.
 */
package com.bramerel.kaleidoscope.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramerel.kaleidoscope.R;

import garteto.stroke.StrokeView;

public class LinePropertiesDialogActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private SeekBar thicknessSeekBar;
	private TextView thicknessValue;
	private final int thicknessId = 1;
	private String thicknessSuffix;

	private SeekBar opacitySeekBar;
	private TextView opacityValue;
	private final int opacityId = 2;
	private String opacitySuffix;
	
	private RelativeLayout canvasContainer = null;
	private StrokeView previewView = null;
	
	private int lineThickness = 0;
	private int opacity = 0;
	private int currentDrawingType = 0;
	private int lineType = 0;
	/**
	 * Holds the id of the style button shown as selected. onClick clears the old button before
	 * marking the new one, so only one stays selected.
	 */
	private int selectedButtonId = R.id.btnLine1;
	private int selectedColor = 0; 
	
	private float scaleFactor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keys read here, including "lineThikness", must match what the caller puts in. A
		// missing int key reads as 0 and a missing float as 0.0.
		Bundle bundle =  getIntent().getExtras();
		lineThickness = bundle.getInt("lineThikness");
		opacity = bundle.getInt("opacity");
		currentDrawingType = bundle.getInt("currentDrawingType");
		lineType = bundle.getInt("type");
		selectedColor = bundle.getInt("selectedColor");
		scaleFactor = bundle.getFloat("scaleFactor");
		
		setContentView(R.layout.line_properties_dialog_layout);
		
		thicknessValue = (TextView) findViewById(R.id.seekbar_value);
		thicknessSeekBar = (SeekBar) findViewById(R.id.seekbar);	
		thicknessSeekBar.setId(thicknessId);
		thicknessSeekBar.setOnSeekBarChangeListener(this);
		// setProgress may call onProgressChanged before previewView exists. Only the label changes
		// then, which is why that method checks previewView for null.
		thicknessSeekBar.setProgress(lineThickness);
		
		opacityValue = (TextView) findViewById(R.id.opacityValue);
		opacitySeekBar = (SeekBar) findViewById(R.id.opacityseekbar);	
		opacitySeekBar.setId(opacityId);
		opacitySeekBar.setOnSeekBarChangeListener(this);
		opacitySeekBar.setProgress(opacity);
		
		canvasContainer  = (RelativeLayout) findViewById(R.id.dialogcanvascontainer);
		// The preview takes the bars' progress rather than the raw extras, so values outside a
		// bar's range reach it already clamped by the SeekBar.
		previewView = new StrokeView(this, selectedColor, lineType, opacitySeekBar.getProgress(), thicknessSeekBar.getProgress(), scaleFactor);
		canvasContainer.addView(previewView);

		// Types 0 and 1 both select the first button. Any type outside 0 to 4 keeps the default
		// btnLine1.
		if (lineType == 1 || lineType == 0) {
			selectedButtonId = R.id.btnLine1;
		}
		if (lineType == 3) {
			selectedButtonId = R.id.btnLine3;
		}
		if (lineType == 2) {
			selectedButtonId = R.id.btnLine2;
		}
		if (lineType == 4) {
			selectedButtonId = R.id.btnLine4;
		}
		
		final Button btnLine1 = (Button) findViewById(R.id.btnLine1);
		final Button btnLine2 = (Button) findViewById(R.id.btnLine2);
		final Button btnLine3 = (Button) findViewById(R.id.btnLine3);
		final Button btnLine4 = (Button) findViewById(R.id.btnLine4);
		Button cancelButton = (Button) findViewById(R.id.dialog_button_cancel);
		Button okButton = (Button) findViewById(R.id.dialog_button_ok);
		btnLine1.setOnClickListener(this);
		btnLine2.setOnClickListener(this);
		btnLine3.setOnClickListener(this);
		btnLine4.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		
		((Button) findViewById(selectedButtonId)).setSelected(true);
		// Applies the thickness through the same call that onProgressChanged uses, now that the
		// preview exists.
		previewView.setStrokeSize((float) thicknessSeekBar.getProgress());
	}
	
	/**
	 * Both labels show progress + 1, so progress 0 reads ": 1". The preview and the result get the
	 * raw progress.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		String s = String.valueOf(progress + 1);
		if (seekBar.getId() == thicknessId) {
			if (thicknessSuffix == null) thicknessValue.setText(": " + s);
			else thicknessValue.setText(": " + s + thicknessSuffix);
			if (previewView != null) previewView.setStrokeSize((float) thicknessSeekBar.getProgress());
		}
		if (seekBar.getId() == opacityId) {
			if (opacitySuffix == null) opacityValue.setText(": " + s);
			else opacityValue.setText(": " + s + opacitySuffix);
			if (previewView != null) previewView.setStrokeAlpha(opacitySeekBar.getProgress());
			
		}
    }

	public void onStartTrackingTouch(SeekBar seekBar) {
		
    }
	
	public void onStopTrackingTouch(SeekBar seekBar) {
    }

	@Override
	public void onClick(View v) {
		// Any button other than OK or Cancel is a style button: the previous one is unselected and
		// this one is selected.
		if (v.getId() != R.id.dialog_button_ok && v.getId() != R.id.dialog_button_cancel) {
			((Button) findViewById(selectedButtonId)).setSelected(false);
			selectedButtonId = v.getId();
			v.setSelected(true);
		}
		// Each style button also resets both bars to the values the activity opened with, which
		// discards slider moves made since then. It then switches the preview's mask mode.
		switch(v.getId()) {
		case R.id.btnLine1:
			currentDrawingType = 1;
    		lineType = 1;
    		thicknessSeekBar.setProgress(lineThickness);
    		opacitySeekBar.setProgress(opacity);
    		previewView.setMaskMode(lineType);
    		break;
		case R.id.btnLine2:
			currentDrawingType = 1;
    		lineType = 2;
    		thicknessSeekBar.setProgress(lineThickness);
    		opacitySeekBar.setProgress(opacity);
    		previewView.setMaskMode(lineType);
    		break;
		case R.id.btnLine3:
			currentDrawingType = 1;
    		lineType = 3;
    		thicknessSeekBar.setProgress(lineThickness);
    		opacitySeekBar.setProgress(opacity);
    		previewView.setMaskMode(lineType);
    		break;
		case R.id.btnLine4:
			currentDrawingType = 1;
    		lineType = 4;
    		thicknessSeekBar.setProgress(lineThickness);
    		opacitySeekBar.setProgress(opacity);
    		previewView.setMaskMode(lineType);
    		break;
    	default:
    		break;
		}
		if (v.getId() == R.id.dialog_button_ok) {
			// Types up to 4, and type 13, give drawing type 1. Any other type gives 6. The buttons
			// here set only 1 to 4, so 6 comes only from an incoming type such as 5 that was never
			// changed.
			if (lineType <= 4 || lineType == 13) { 
				currentDrawingType = 1;
			} else {
				currentDrawingType = 6;
			}
			
			this.sendResult(lineType);
		}
		if (v.getId() == R.id.dialog_button_cancel) {
			this.setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * A progress of 0 is sent as 1, so the result never carries zero thickness or opacity. For
	 * example, thickness at 0 and opacity at 40 send lineThikness 1 and opacity 40. The result
	 * keys match the ones read in onCreate.
	 */
	public void sendResult(int selectedId) {
		lineThickness = thicknessSeekBar.getProgress();
		opacity = opacitySeekBar.getProgress();
		if (lineThickness == 0) lineThickness = 1;
		if (opacity == 0) opacity = 1;
		Intent data = new Intent();
		data.putExtra("type", selectedId);
		data.putExtra("lineThikness", lineThickness);		
		data.putExtra("opacity", opacity);
		data.putExtra("currentDrawingType", currentDrawingType);

		setResult(Activity.RESULT_OK, data);
		finish();
	}
	
}
