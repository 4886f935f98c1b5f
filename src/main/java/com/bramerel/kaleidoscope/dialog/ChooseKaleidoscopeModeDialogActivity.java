/*
 * Shows three mirror images full-screen with no title and returns the tapped one to the calling
 * activity as the integer extra "mode". A tap on any image ends the activity through returnMode,
 * which sets RESULT_OK and finishes.
 */
package com.bramerel.kaleidoscope.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bramerel.kaleidoscope.R;

public class ChooseKaleidoscopeModeDialogActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title request has to come before setContentView, which the platform requires for
		// window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    		                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.choose_kaleidoscope_dialog_layout);
		
		ImageView imgMirrorX = (ImageView) findViewById(R.id.imgMirrorX);
		ImageView imgMirrorY = (ImageView) findViewById(R.id.imgMirrorY);
		ImageView imgMirrorXY = (ImageView) findViewById(R.id.imgMirrorXY);
		
		imgMirrorX.setOnClickListener(this);
		imgMirrorY.setOnClickListener(this);
		imgMirrorXY.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Mode numbers follow the image ids: imgMirrorX gives 1, imgMirrorY 2 and imgMirrorXY 3.
		// The ids differ, so at most one result is set per tap.
		if (v.getId() == R.id.imgMirrorX) {
			returnMode(1);
		}
		
		if (v.getId() == R.id.imgMirrorY) {
			returnMode(2);
		}
		
		if (v.getId() == R.id.imgMirrorXY) {
			returnMode(3);
		}
	}

	private void returnMode(int mode) {
		Intent intent = new Intent();
		intent.putExtra("mode", mode);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	
}
