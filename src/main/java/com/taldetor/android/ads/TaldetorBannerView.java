package com.taldetor.android.ads;

import android.app.Activity;
import android.webkit.WebView;

import java.net.URLEncoder;

/**
 * The house banner: a web view showing the maker's ad page for the current category.
 */
public class TaldetorBannerView extends WebView {

	private static final String adUrl = "http://ads.example/android/banner/index.php?category=";

	public TaldetorBannerView(Activity activity) {
		super(activity);
		// The ad page uses JavaScript; its alerts go to BannerChromeClient.
		getSettings().setJavaScriptEnabled(true);
		setWebChromeClient(new BannerChromeClient(this));
	}

	/**
	 * Loads the ad page for the given category (the ad keywords).
	 */
	public void setCategory(String category) {
		// The category is URL-encoded, e.g. "board games" becomes "board+games". The constructor
		// loads nothing, so the view stays empty until this runs.
		loadUrl(adUrl + URLEncoder.encode(category));
	}
}
