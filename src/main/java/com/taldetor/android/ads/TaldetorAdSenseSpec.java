package com.taldetor.android.ads;

import com.google.ads.AdSenseSpec;

/**
 * The AdSense request of TaldetorAdView; the inherited setters return it for chaining.
 */
public class TaldetorAdSenseSpec extends AdSenseSpec {

	public TaldetorAdSenseSpec(String clientId) {
		super(clientId);
	}
}
