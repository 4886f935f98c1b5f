/*
 * Item click handler that returns the tapped location to the caller with RESULT_OK, then finishes
 * and logs "location:done".
 */
package com.taldetor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import garteto.common.Analytics;

class LocationItemClickListener implements AdapterView.OnItemClickListener {
    final LocationListActivity activity;
    LocationItemClickListener(LocationListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent=new Intent();
        // The adapter position indexes activity.locations directly, so the list must hold the rows
        // in display order; the caller reads the entry from the "text" extra.
        intent.putExtra("text", activity.locations.get(position));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        Analytics.getInstance(activity).trackEvent("location:done");
    }
}
