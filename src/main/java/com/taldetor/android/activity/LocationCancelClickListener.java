/*
 * Dialog button handler that cancels the dialog, then finishes the LocationListActivity without
 * setting any result of its own.
 */
package com.taldetor.android.activity;

import android.content.DialogInterface;

class LocationCancelClickListener implements DialogInterface.OnClickListener {
    final LocationListActivity activity;
    LocationCancelClickListener(LocationListActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }
}
