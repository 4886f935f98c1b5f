package garteto.common;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Button of the rate dialog: opens the app's market page.
 */
class RateClickListener implements DialogInterface.OnClickListener {
    
    private final Context context;
    
    RateClickListener(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The market: link opens the store page of the running app, found by its package name.
        HttpUtils.openUrl(context, "market://details?id=" + context.getPackageName());
    }
}
