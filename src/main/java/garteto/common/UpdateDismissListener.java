package garteto.common;

import android.content.DialogInterface;

import com.taldetor.android.UpdateCallback;

/**
 * The update dialog was dismissed with back: tells the callback that the update was not taken.
 */
class UpdateDismissListener implements DialogInterface.OnCancelListener {
    
    private final UpdateCallback callback;
    
    UpdateDismissListener(UpdateCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back reports FALSE, as the Cancel button does, so the callback sees both ways of
        // declining alike.
        if (callback != null) {
            callback.onComplete(Boolean.FALSE);
        }
    }
}
