package garteto.common;

import android.content.DialogInterface;

/**
 * Cancel button of the network alert: closes the dialog.
 */
class AlertCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // cancel rather than dismiss, so the dialog's cancel listener also runs.
        dialog.cancel();
    }
}
