/*
 * Shows an update prompt from the loaded app settings, and finishes itself when the settings are
 * missing or not loaded. The header is the config title, or a default text when the title is null
 * or empty. A forced update uses the activity-bound dialog, which finishes this activity on
 * completion. Otherwise the regular dialog is shown with UpdateDismissCallback.
 */
package com.taldetor.android.activity;

import android.app.Activity;
import android.os.Bundle;

import garteto.common.DialogHelper;
import garteto.model.AppInfo;
import garteto.model.ConfigPayload;
import garteto.session.AppSettings;

public class UpdateAvailableActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);        
	    
	    AppSettings ai = AppSettings.getInstance();
	    if(ai==null){
	    	finish();
	    	return;
	    }
		ConfigPayload cp = ai.getConfig();
		AppInfo cmp = ai.getAppInfo();
		// The settings must also report isLoaded; otherwise the activity closes without a dialog.
		if((ai != null) && ai.isLoaded()){
			String headerTxt;
			if(cp.getTitle()!=null && !"".equals(cp.getTitle()))
				headerTxt = cp.getTitle();
			else
				headerTxt = "Update Available";
			
			if(cp.isForceUpdate()){
				DialogHelper.showUpdateDialogForActivity(
						UpdateAvailableActivity.this, 
						cmp.getName(), 
						cmp.getUid(), 
						cmp.getType(), 
						cp.getUpdateMessage(), 
						headerTxt, 
						false, 
						"1", 
						new FinishCallback(this));
				
			}else
				DialogHelper.showUpdateDialog(
						UpdateAvailableActivity.this, 
						cmp.getName(), 
						cmp.getUid(), 
						cmp.getType(), 
						cp.getUpdateMessage(), 
						headerTxt, 
						false, 
						"1", 
						new UpdateDismissCallback(this));
		}else
			finish();
	}

}
