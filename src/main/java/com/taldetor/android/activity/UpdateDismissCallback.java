package com.taldetor.android.activity;

import com.taldetor.android.UpdateCallback;

/**
 * Closes its activity, ignoring the dialog's result.
 */
class UpdateDismissCallback implements UpdateCallback {
  final UpdateAvailableActivity activity;

  UpdateDismissCallback(UpdateAvailableActivity updateAvailableActivity) {
    this.activity = updateAvailableActivity;
  }

  /**
   * The activity only hosts the optional-update dialog, so it closes whichever way the dialog ends.
   */
  public void onComplete(Object obj) {
    this.activity.finish();
  }
}
