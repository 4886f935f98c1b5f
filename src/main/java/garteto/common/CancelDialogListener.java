/*
 * Cancel button handler for the exit dialog. It reports the cancel through the shared callbacks
 * and then cancels the dialog.
 */
package garteto.common;

import android.content.DialogInterface;

import com.taldetor.android.SinContext;

class CancelDialogListener implements DialogInterface.OnClickListener {
    
    @Override
    public void onClick(DialogInterface dialog, int id) {
        SinContext.getInstance().getCallbacks().onExitCancel();
        dialog.cancel();
    }
}
