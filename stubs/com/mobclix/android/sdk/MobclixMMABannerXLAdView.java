// Stand-in for the old Mobclix ad SDK, not the real one: no registry serves that SDK.
// The 320x50 dp banner of the stand-in Mobclix service.
package com.mobclix.android.sdk;

import android.app.Activity;

public class MobclixMMABannerXLAdView extends MobclixAdView {

	public MobclixMMABannerXLAdView(Activity activity) {
		super(activity, 320, 50);
	}
}
