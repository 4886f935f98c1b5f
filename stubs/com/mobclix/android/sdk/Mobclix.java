// Stand-in for the old Mobclix ad SDK, not the real one: no registry serves that SDK.
// The stand-in ad service runs locally, so starting and stopping it only records its state.
package com.mobclix.android.sdk;

import android.app.Activity;

public class Mobclix {

	private static Activity activity;

	private Mobclix() {
	}

	/** Starts the ad service for the activity that shows ads. */
	public static void onCreate(Activity activity) {
		Mobclix.activity = activity;
	}

	/** Stops the ad service of the activity. */
	public static void onStop(Activity activity) {
		if (Mobclix.activity == activity)
			Mobclix.activity = null;
	}

	/** True between onCreate and onStop. */
	public static boolean isStarted() {
		return activity != null;
	}
}
