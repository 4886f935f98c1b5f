/*
 * AdMob listener attached to each AdMob view TaldetorAdView creates; every callback only writes a
 * debug line with the ad and, on failure, the error code, so no AdMob event changes which child
 * the view shows.
 */
package com.taldetor.android.ads;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.taldetor.android.AppLog;

class TaldetorAdListener implements AdListener{
	final TaldetorAdView view;
	TaldetorAdListener(TaldetorAdView view){
		this.view = view;
	}

	public void onDismissScreen(Ad ad) {
		AppLog.debug("TaldetorAdView - ","onDismissScreen() - ad:", ad);
	}

	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		AppLog.debug("TaldetorAdView - ","onFailedToReceiveAd() - ad:", ad," errorCode:",error);
	}

	public void onLeaveApplication(Ad ad) {
		AppLog.debug("TaldetorAdView - ","onLeaveApplication() - ad:", ad);
	}

	public void onPresentScreen(Ad ad) {
		AppLog.debug("TaldetorAdView - ","onPresentScreen() - ad:", ad);
	}

	public void onReceiveAd(Ad ad) {
		AppLog.debug("TaldetorAdView - ","onReceiveAd() - ad:", ad);
	}
}
