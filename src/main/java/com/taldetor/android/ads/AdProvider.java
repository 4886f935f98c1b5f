package com.taldetor.android.ads;

/**
 * The ad networks a TaldetorAdView can show. The first four are also the indexes of their child
 * views in the MOBCLIX_* layouts (MobclixAdListener selects children by ordinal), so their order
 * must stay TALDETOR, ADSENSE, ADMOB, MOBCLIX.
 */
public enum AdProvider {
	/**
	 * Ordinal 0. Reordering the first four constants changes which child the MOBCLIX_* layouts
	 * show.
	 */
	TALDETOR,
	ADSENSE,
	ADMOB,
	MOBCLIX,
	MOBCLIX_ADSENSE,
	MOBCLIX_ADMOB,
	MOBCLIX_TALDETOR,
	MOBCLIX_ALL,
	NONE
}
