// Stand-in for the old Mobclix ad SDK, not the real one: no registry serves that SDK.
// The listener a stand-in Mobclix view calls back, and the codes that name which other ad network
// a request was handed to.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {

	int SUBALLOCATION_GOOGLE = 1;
	int SUBALLOCATION_ADMOB = 2;
	int SUBALLOCATION_OTHER = 3;

	/** Called on the main thread when the view has loaded its ad. */
	void onSuccessfulLoad(MobclixAdView view);
}
