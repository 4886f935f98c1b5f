// Stand-in for the old Google (AdSense) ad SDK, not the real one: no registry serves that SDK.
// The description of the AdSense ads to show; each setter returns the spec so calls can be chained.
package com.google.ads;

public class AdSenseSpec {

	public enum AdType {
		TEXT_IMAGE
	}

	private final String clientId;
	private String companyName;
	private String appName;
	private String keywords;
	private String channel;
	private AdType adType;
	private boolean adTestEnabled;

	public AdSenseSpec(String clientId) {
		this.clientId = clientId;
	}

	public AdSenseSpec setCompanyName(String companyName) {
		this.companyName = companyName;
		return this;
	}

	public AdSenseSpec setAppName(String appName) {
		this.appName = appName;
		return this;
	}

	public AdSenseSpec setKeywords(String keywords) {
		this.keywords = keywords;
		return this;
	}

	public AdSenseSpec setChannel(String channel) {
		this.channel = channel;
		return this;
	}

	public AdSenseSpec setAdType(AdType adType) {
		this.adType = adType;
		return this;
	}

	public AdSenseSpec setAdTestEnabled(boolean adTestEnabled) {
		this.adTestEnabled = adTestEnabled;
		return this;
	}

	public String getClientId() {
		return clientId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getAppName() {
		return appName;
	}

	public String getKeywords() {
		return keywords;
	}

	public String getChannel() {
		return channel;
	}

	public AdType getAdType() {
		return adType;
	}

	public boolean isAdTestEnabled() {
		return adTestEnabled;
	}
}
