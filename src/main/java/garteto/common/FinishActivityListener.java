/*
 * Quit button handler for the exit dialog. It reports the quit through the shared callbacks and
 * then finishes the activity it holds.
 */
package garteto.common;

import android.app.Activity;
import android.content.DialogInterface;

import com.taldetor.android.SinContext;

class FinishActivityListener implements DialogInterface.OnClickListener {
    
    private final Activity activity;
    
    FinishActivityListener(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The callback runs before finish, while the activity is still alive.
        SinContext.getInstance().getCallbacks().onExitQuit();
        activity.finish();
    }
}
