/*
 * Shows a full-screen info card with an icon, title, description and message taken from intent
 * extras. Each falls back to the default set in the constructor when its extra is absent. Only the
 * OK button is shown, with InfoDialogCancelListener attached; the update button is hidden. The
 * back key sets the result to cancelled before the default key handling runs.
 */
package com.taldetor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import garteto.common.ActivityWindowUtils;
import garteto.common.HttpUtils;

public class InfoDialogActivity extends Activity {
	private String iconUrl;
	private String title;
	private String desc;
	private String message;
	
	public InfoDialogActivity () {
		iconUrl = "http://pics.example/img/logo.png";
		title = "";
		desc = "";
		message = "";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);        
	    ActivityWindowUtils.setFullScreen(this);
	    ActivityWindowUtils.removeTitleBar(this);
	    Intent in = getIntent();
	    // An extra that is present but holds null replaces the default with null; loadContent then
	    // skips the icon download for a null URL.
	    if(in.hasExtra("iconUrl"))
	    	iconUrl = in.getStringExtra("iconUrl");
	    if(in.hasExtra("title"))
	    	title = in.getStringExtra("title");
	    if(in.hasExtra("desc"))
	    	desc = in.getStringExtra("desc");
	    if(in.hasExtra("message"))
	    	message = in.getStringExtra("message");
	    
	    // The layout must be set before loadContent, which looks up its views.
	    setContentView(R.layout.appmarket_info_view);	        

	    loadContent();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Only the result is set here; super.onKeyDown then runs the default back handling.
			setResult(RESULT_CANCELED);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Shows the bundled icon; the icon at iconUrl is downloaded on its own thread and replaces it
	 * once it has arrived. When no URL is set or the download fails, the bundled icon stays.
	 */
	private void loadContent() {
		Drawable iconDrawable = getResources().getDrawable(R.drawable.sinmarket_app_icon);
		if(iconUrl!=null && !iconUrl.equals(""))
			new Thread() {
				public void run() {
					final Drawable icon = HttpUtils.loadDrawable(iconUrl, true);
					if(icon != null)
						runOnUiThread(new Runnable() { public void run() { findViewById(R.id.infoIcon).setBackgroundDrawable(icon); } });
				}
			}.start();
		
		// Runs on the UI thread during onCreate, so the download thread's posted update can only
		// run after this line and overwrites the bundled icon.
		findViewById(R.id.infoIcon).setBackgroundDrawable(iconDrawable);
		((TextView)findViewById(R.id.nameText)).setText(title);
		((TextView)findViewById(R.id.descText)).setText(desc);
		((TextView)findViewById(R.id.infoText)).setText(message);
		findViewById(R.id.updateInfoButton).setVisibility(View.GONE);
		
		Button okButton = (Button) findViewById(R.id.cancelInfoButton);
		okButton.setText(R.string.appMarkeOkLabel);
		okButton.setVisibility(View.VISIBLE);
		okButton.setOnClickListener(new InfoDialogCancelListener(this));
	}

}
