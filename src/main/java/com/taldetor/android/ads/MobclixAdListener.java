/*
 * Mobclix listener that keeps a TaldetorAdView showing the right child: a successful load shows
 * the Mobclix slot, and a failed load or open allocation naming AdMob, AdSense or the Taldetor
 * banner shows that slot when the view built it. Slots are addressed by AdProvider ordinal, so
 * TaldetorAdView must order its children to match. The view's lastEventTime is shared state used
 * only to log seconds between events.
 */
package com.taldetor.android.ads;

import android.os.SystemClock;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.taldetor.android.AppLog;
import com.taldetor.android.SinContext;

class MobclixAdListener implements MobclixAdViewListener{

	final TaldetorAdView view;
	
	MobclixAdListener(TaldetorAdView view){
		this.view = view;
	}

	public void onSuccessfulLoad(MobclixAdView adView) {
		long currentTime = SystemClock.uptimeMillis();
        // Elapsed time is whole milliseconds divided by 1000, so 4500 ms is logged as 4 seconds.
        AppLog.debug("TaldetorAdView - ","MobclixAdvertisingView","The ad request was successful!  time between events: ", (currentTime-view.lastEventTime)/1000, " seconds mobclixIdx:",AdProvider.MOBCLIX.ordinal());
        view.lastEventTime = currentTime;
        // In every Mobclix layout of TaldetorAdView the Mobclix view is the fourth child, index 3.
        view.setDisplayedChild(AdProvider.MOBCLIX.ordinal());		
	}
	
	/**
	 * The parameter named view shadows the field, so this.view is used for the TaldetorAdView.
	 */
	public void onFailedLoad(MobclixAdView view, int errorCode){
		long currentTime = SystemClock.uptimeMillis();
		AppLog.debug("TaldetorAdView - ","Mobclix.onFailedLoad() - The ad request failed with error code: ",errorCode, " time between events: ", (currentTime-this.view.lastEventTime)/1000," seconds");
		// Each check also needs the matching view to exist: with MOBCLIX_ADMOB admobView is set
		// and the AdMob child is shown, but with plain MOBCLIX admobView is null and the Mobclix
		// child stays.
		if(errorCode == MobclixAdViewListener.SUBALLOCATION_ADMOB && this.view.admobView != null){
			AppLog.debug("TaldetorAdView - ","Mobclix.onFailedLoad() admob:",AdProvider.ADMOB.ordinal());
			this.view.setDisplayedChild(AdProvider.ADMOB.ordinal());
		}
		// AdSense is skipped at or below API level Donut, where TaldetorAdView leaves googleAdView
		// null and adds a blank View instead.
		if(errorCode == MobclixAdViewListener.SUBALLOCATION_GOOGLE && this.view.googleAdView != null){
			AppLog.debug("TaldetorAdView - ","Mobclix.onFailedLoad() google:",AdProvider.ADSENSE.ordinal());
			this.view.setDisplayedChild(AdProvider.ADSENSE.ordinal());
		}
		if(errorCode == MobclixAdViewListener.SUBALLOCATION_OTHER && this.view.bannerView != null){
			AppLog.debug("TaldetorAdView - ","Mobclix.onFailedLoad() other:",AdProvider.TALDETOR.ordinal());
			this.view.setDisplayedChild(AdProvider.TALDETOR.ordinal());
		}

		/* update the event time in every case */
		this.view.lastEventTime = currentTime;
	}
	

	public void onAdClick(MobclixAdView view) {
		AppLog.debug("TaldetorAdView - ","Mobclix.onAdClick() Ad clicked!");		
	}
	
	public void onCustomAdTouchThrough(MobclixAdView view, String string) {
		AppLog.debug("TaldetorAdView - ","Mobclix.onCustomAdTouchThrough()","The custom ad responded with '",string, "' when touched!");		
	}
	
	/**
	 * Returns true only after switching to an existing AdSense, AdMob or banner child for the
	 * given suballocation code; otherwise false.
	 */
	public boolean onOpenAllocationLoad(MobclixAdView view, int suballocationCode) {
		long currentTime = SystemClock.uptimeMillis();
		AppLog.debug("Mobclix.onOpenAllocationLoad","The ad request returned open allocation code: ", suballocationCode," time between events: ", (currentTime-this.view.lastEventTime)/1000," seconds");
		if(suballocationCode == MobclixAdViewListener.SUBALLOCATION_GOOGLE && this.view.googleAdView != null){
			AppLog.debug("TaldetorAdView - ","Mobclix.onOpenAllocationLoad() google code:",suballocationCode," SUBALLOCATION_GOOGLE:",MobclixAdViewListener.SUBALLOCATION_GOOGLE);
			this.view.setDisplayedChild(AdProvider.ADSENSE.ordinal());
			return true;
		}
		else if(suballocationCode == MobclixAdViewListener.SUBALLOCATION_ADMOB && this.view.admobView != null){
			AppLog.debug("TaldetorAdView - ","Mobclix.onOpenAllocationLoad() admob code:",suballocationCode," SUBALLOCATION_ADMOB:",MobclixAdViewListener.SUBALLOCATION_ADMOB);
			this.view.setDisplayedChild(AdProvider.ADMOB.ordinal());
			return true;
		} else if(suballocationCode == MobclixAdViewListener.SUBALLOCATION_OTHER && this.view.bannerView != null){
			AppLog.debug("TaldetorAdView - ","Mobclix.onOpenAllocationLoad() taldetor code:",suballocationCode," SUBALLOCATION_OTHER:",MobclixAdViewListener.SUBALLOCATION_OTHER);
			this.view.setDisplayedChild(AdProvider.TALDETOR.ordinal());
			return true;
		} 

		// Reached only when no branch returned, so lastEventTime moves on only when no fallback
		// child was shown.
		this.view.lastEventTime = currentTime;
		return false;
	}
	
	/**
	 * Gives Mobclix the current SinContext category, which PrepareAdTask sets from the server
	 * keywords.
	 */
	public String keywords() {
		return SinContext.getInstance().getCategory();
	}

	public String query() {
		return "query";
		
	}
}
