/*
 * Exit click handler that finishes the LocationListActivity, then logs a "location:exit" analytics
 * event; finish only schedules closing, so the activity still serves as Context.
 */
package com.taldetor.android.activity;

import android.view.View;

import garteto.common.Analytics;

class LocationExitClickListener implements View.OnClickListener {
    final LocationListActivity activity;
    LocationExitClickListener (LocationListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
        Analytics.getInstance(activity).trackEvent("location:exit");
    }
}
