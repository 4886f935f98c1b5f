// Stand-in for the analytics service's install-referrer receiver (Google Analytics for Android),
// not a copy of its SDK: no registry serves that SDK. It records the broadcast's "referrer" extra on
// the stand-in AnalyticsTracker as "referrer:" + referrer.
package com.google.android.apps.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AnalyticsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		if (referrer != null)
			AnalyticsTracker.getInstance().trackReferrer(referrer);
	}
}
