package garteto.common;

import android.content.DialogInterface;

import com.taldetor.android.UpdateCallback;

/**
 * Cancel button of the update dialog: tells the callback that the update was not taken.
 */
class UpdateCancelListener implements DialogInterface.OnClickListener {
    
    private final UpdateCallback callback;
    
    UpdateCancelListener(UpdateCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback is optional; FALSE reports that the user declined, the same value the back
        // key reports.
        if (callback != null) {
            callback.onComplete(Boolean.FALSE);
        }
    }
}
