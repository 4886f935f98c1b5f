/*
 * ViewFlipper that holds the ad views for one AdProvider choice. startProvider destroys the AdMob
 * view, drops all children and rebuilds them, setKeywords passes keywords to each view that
 * exists, and stop releases AdMob. In the Mobclix layouts each provider keeps a fixed index,
 * padded with blank Views, so MobclixAdListener can pick a child by AdProvider ordinal;
 * PrepareAdTask and MobclixAdListener also read and write the package-level fields.
 */
package com.taldetor.android.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ViewFlipper;

import com.google.ads.AdRequest;
import com.google.ads.AdSenseSpec;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.GoogleAdView;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;
import com.taldetor.android.AppLog;
import com.taldetor.android.SinContext;
import garteto.common.DeviceUtil;
import garteto.common.ResourceLookup;

public class TaldetorAdView extends ViewFlipper{
	/**
	 * Both constructors overwrite these defaults through initSizes with the same size in pixels.
	 */
	private int bannerWidth = 320;
	private int bannerHeight = 50;
    
    
    /**
     * Each ad view reference is null unless the current provider created it; MobclixAdListener and
     * setKeywords test for null before use.
     */
    GoogleAdView googleAdView = null;
    AdView admobView= null;
    TaldetorBannerView bannerView = null;
    private MobclixMMABannerXLAdView mobclixView = null;


    private boolean started = false;
    int retryCount = 0; 
    boolean active = true;

    /**
     * Uptime in milliseconds of the last Mobclix event, starting at construction;
     * MobclixAdListener logs the seconds since it.
     */
    long lastEventTime = SystemClock.uptimeMillis();
	/**
	 * Set first in startProvider; PrepareAdTask compares against it to decide on a restart and
	 * treats NONE as nothing started.
	 */
	public AdProvider provider = AdProvider.NONE;

    public TaldetorAdView(Context context) {
        super(context);
        initSizes();
    }
    
    public TaldetorAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes();
    }
    
    private void initSizes(){
		// Converts 320 by 50 dp to pixels for the screen density, e.g. 480 by 75 at density 1.5.
		bannerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320.0F, getContext().getResources().getDisplayMetrics());
		bannerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0F, getContext().getResources().getDisplayMetrics());
    }
    
    public void startProvider(AdProvider provider){
    	AppLog.debug("SinAd.startProvider() - provider:",provider.toString());
    	this.provider = provider;

    	// An earlier AdMob view is released before it is dropped.
    	stop();
    	googleAdView = null;
    	admobView= null;
    	bannerView = null;
    	mobclixView = null;
    	
        Context context = getContext();
        // Removing every child lets the new layout start again at index 0.
        removeAllViews();

        switch (provider) {
			// The TALDETOR, ADSENSE and ADMOB cases add a single child, so only index 0 exists.
			case TALDETOR:{
				// Most branches cast the context to Activity, so a non-Activity Context throws
				// ClassCastException.
				bannerView = new TaldetorBannerView((Activity) getContext());
		        addView(bannerView, bannerWidth, bannerHeight);
				break;
			}
			case ADSENSE: {
		    	googleAdView = new GoogleAdView(getContext());
		        addView(googleAdView);
				break;
			}
			case ADMOB:{
		    	admobView = new AdView((Activity) context, AdSize.BANNER, context.getString(ResourceLookup.getResourceId(context, "admob_publisher_id")));
		    	admobView.setAdListener(new TaldetorAdListener(this));
		    	addView(admobView);
		    	break;
			}
			case MOBCLIX:{
				// Three blank Views fill indexes 0 to 2 so the Mobclix view lands at index 3, the
				// slot every Mobclix layout below uses.
				addView(new View((Activity) getContext()));
				addView(new View((Activity) getContext()));
				addView(new View((Activity) getContext()));
				// mobclix
				mobclixView = new MobclixMMABannerXLAdView((Activity) getContext());
				addView(mobclixView);
				mobclixView.addMobclixAdViewListener(new MobclixAdListener(this));
				
				break;
			}
			case MOBCLIX_ADSENSE:{
				addView(new View((Activity) getContext()));
				
				// GoogleAdView is only built above API level Donut; otherwise a blank View holds
				// index 1 and googleAdView stays null, so setKeywords and MobclixAdListener skip
				// AdSense.
				if(DeviceUtil.getApiLevel() > Build.VERSION_CODES.DONUT){
					googleAdView = new GoogleAdView(getContext());
			        addView(googleAdView);
				} else 
					addView(new View((Activity) getContext()));
				addView(new View((Activity) getContext()));
				// mobclix
				mobclixView = new MobclixMMABannerXLAdView((Activity) getContext());
				addView(mobclixView);
				mobclixView.addMobclixAdViewListener(new MobclixAdListener(this));
				break;
			}
			case MOBCLIX_ADMOB:{
				addView(new View((Activity) getContext()));
				addView(new View((Activity) getContext()));
				
				admobView = new AdView((Activity) context, AdSize.BANNER, context.getString(ResourceLookup.getResourceId(context, "admob_publisher_id")));
		    	admobView.setAdListener(new TaldetorAdListener(this));
		    	addView(admobView);
				
				mobclixView = new MobclixMMABannerXLAdView((Activity) getContext());
				addView(mobclixView);
				mobclixView.addMobclixAdViewListener(new MobclixAdListener(this));
				break;
			}
			// Banner at index 0, blanks at 1 and 2, Mobclix at 3.
			case MOBCLIX_TALDETOR:{
				bannerView = new TaldetorBannerView((Activity) getContext());
		        addView(bannerView, bannerWidth, bannerHeight);
		        addView(new View((Activity) getContext()));
		        addView(new View((Activity) getContext()));

				// mobclix
				mobclixView = new MobclixMMABannerXLAdView((Activity) getContext());
				addView(mobclixView);
				mobclixView.addMobclixAdViewListener(new MobclixAdListener(this));
				break;
			}
			case MOBCLIX_ALL:{
				bannerView = new TaldetorBannerView((Activity) getContext());
		        addView(bannerView, bannerWidth, bannerHeight);

		        if(DeviceUtil.getApiLevel() > Build.VERSION_CODES.DONUT){
		        	googleAdView = new GoogleAdView(getContext());
			        addView(googleAdView);
			    } else 
					addView(new View((Activity) getContext()));


		        admobView = new AdView((Activity) context, AdSize.BANNER, context.getString(ResourceLookup.getResourceId(context, "admob_publisher_id")));
		    	admobView.setAdListener(new TaldetorAdListener(this));
		    	addView(admobView);
		    	
		    	// mobclix
				mobclixView = new MobclixMMABannerXLAdView((Activity) getContext());
				addView(mobclixView);
				mobclixView.addMobclixAdViewListener(new MobclixAdListener(this));				
				break;
			}

			// Providers without a case, such as NONE, leave the flipper with no children.
			default:
				break;
		}

		// Applies the stored SinContext category to the new views at once; PrepareAdTask may call
		// setKeywords again with server keywords.
		setKeywords(SinContext.getInstance().getCategory());
	}
    
    /**
     * AdSense gets the whole string, AdMob one keyword per part, the banner the string as its
     * category; keywords must be non-null while an AdMob view exists.
     */
    public void setKeywords(String keywords){
    	AppLog.debug("SinAd.setKeywords() - kewords:",keywords);
    	
    	Context context = getContext();

    	if(googleAdView != null){
		   	showAdSenseAds(keywords, context);
    	}
    	if(admobView!= null){ 		
    		AdRequest admobAdRequest = new AdRequest();
            // Spaces become commas before splitting, e.g. "racing cars,fun" gives racing, cars and
            // fun.
            String[] keyws = keywords.replaceAll(" ", ",").split(",");
            for(String keyword:keyws)
            	admobAdRequest.addKeyword(keyword);
            admobView.loadAd(admobAdRequest);
    	}
    	if(bannerView != null){
    		bannerView.setCategory(keywords);
    	}
    }

	/**
	 * Builds the AdSense request from string resources looked up by name, with text-and-image ads
	 * and test mode off.
	 */
	private void showAdSenseAds(String keywords, Context context) {
		TaldetorAdSenseSpec adSenseAdRequest = (TaldetorAdSenseSpec) new TaldetorAdSenseSpec(context.getString(ResourceLookup.getResourceId(context, "adsence_client_id")))
		   	.setCompanyName(context.getString(ResourceLookup.getResourceId(context, "adsence_company_name")))
		   	.setAppName(context.getString(ResourceLookup.getResourceId(context, "app_name")))
		   	.setKeywords(keywords)
		   	.setChannel(context.getString(ResourceLookup.getResourceId(context, "adsence_channel_id")))
		   	.setAdType(AdSenseSpec.AdType.TEXT_IMAGE)
		   	.setAdTestEnabled(false);
		googleAdView.showAds(adSenseAdRequest);
	}
      
   
    
    /**
     * Releases the AdMob view, if any.
     */          
    public void stop(){
    	AppLog.debug("stop()");
    	
    	// Only AdMob is destroyed; the reference is kept here, and startProvider nulls it after
    	// calling stop.
    	if(admobView != null)
    		admobView.destroy();
    }

}
