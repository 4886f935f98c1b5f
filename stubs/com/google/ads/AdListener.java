// Stand-in for the old Google (AdMob) ad SDK, not the real one: no registry serves that SDK.
// The listener the stand-in AdView calls back when an ad request has been answered.
package com.google.ads;

/**
 * This stub has only onReceiveAd; the SDK's listener also has failure and screen callbacks.
 */
public interface AdListener {

	/** Called on the main thread when the ad has been received. */
	void onReceiveAd(Ad ad);
}
