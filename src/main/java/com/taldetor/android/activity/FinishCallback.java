package com.taldetor.android.activity;

import com.taldetor.android.ResultCallback;

class FinishCallback implements ResultCallback {
  final UpdateAvailableActivity activity;

  FinishCallback(UpdateAvailableActivity updateAvailableActivity) {
    this.activity = updateAvailableActivity;
  }

  /**
   * Closes the activity once the required-update dialog completes.
   */
  public void onComplete(Object obj) {
    this.activity.finish();
  }
}
