/*
 * Closes the update activity once the update dialog reports completion; the object passed to
 * onComplete is ignored.
 */
package com.taldetor.android.activity;

import com.taldetor.android.UpdateCallback;

class FinishCallback implements UpdateCallback {
  final UpdateAvailableActivity activity;

  FinishCallback(UpdateAvailableActivity updateAvailableActivity) {
    this.activity = updateAvailableActivity;
  }

  public void onComplete(Object obj) {
    this.activity.finish();
  }
}
