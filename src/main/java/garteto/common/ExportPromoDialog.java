/*
 * Builds the install offer and also serves as its Install button's listener, so show() must be
 * called to put it on screen. Install hands every field to HttpUtils.installApp, which starts the
 * referrer request on a background thread and then opens the market page at once. Cancel has a
 * null listener, so it only closes the dialog.
 */
package garteto.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import garteto.callback.JsonCallback;

/**
 * Offers the companion app that exporting needs: Install sends the referrer record (its answer goes
 * to callback, which may be null) and opens the app's market page with the referrer.
 */
public class ExportPromoDialog implements DialogInterface.OnClickListener {
    
    private final Activity activity;
    private final String packageName;
    private final JsonCallback callback;
    private final String message;
    private final String referrer;
    private final String appType;
    private final String appName;
    
    public ExportPromoDialog(Activity activity, String packageName, JsonCallback callback, String message,
            String referrer, String appType, String appName) {
        super();
        this.activity = activity;
        this.packageName = packageName;
        this.callback = callback;
        this.message = message;
        this.referrer = referrer;
        this.appType = appType;
        this.appName = appName;
    }
    
    public void show() {
        // The icon is the app drawable looked up by the name "icon".
        new AlertDialog.Builder(activity)
                .setIcon(ResourceLookup.getDrawableId(activity, "icon"))
                .setTitle(appName)
                .setMessage(message)
                .setPositiveButton("Install", this)
                .setNegativeButton(activity.getString(android.R.string.cancel), null)
                .create()
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HttpUtils.installApp(activity, "market://details?id=", callback, appName, referrer, appType, packageName);
    }
}
