/*
 * Click handler for an InfoDialogActivity view that sets RESULT_CANCELED for the calling activity,
 * then finishes, since a result must be set before finish.
 */
package com.taldetor.android.activity;

import android.app.Activity;
import android.view.View;

class InfoDialogCancelListener implements View.OnClickListener{
    final InfoDialogActivity activity;
    InfoDialogCancelListener(InfoDialogActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED); 
        activity.finish();
    }
}
