package com.taldetor.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * Base of the other-games screens: builds the loading dialog (1012) they show while a request runs.
 */
public class BaseActivity extends Activity {

	@Override
	protected Dialog onCreateDialog(int id) {
		// Other ids go to the framework, which returns null for ids it does not know.
		if (id == 1012) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.msg_loading));
			// Indeterminate, because how long the request will take is unknown.
			dialog.setIndeterminate(true);
			return dialog;
		}
		return super.onCreateDialog(id);
	}
}
