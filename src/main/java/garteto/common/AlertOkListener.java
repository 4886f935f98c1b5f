package garteto.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * OK button of the network alert: opens the network settings so the user can connect.
 */
class AlertOkListener implements DialogInterface.OnClickListener {
    
    private final Activity activity;
    
    AlertOkListener(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Started from the activity, so no FLAG_ACTIVITY_NEW_TASK is needed, as in
        // HttpUtils.openUrl.
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
