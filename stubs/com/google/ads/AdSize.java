// Stand-in for the old Google (AdMob) ad SDK, not the real one: no registry serves that SDK.
// The size of an ad, in dp; the stand-in AdView measures itself to it.
package com.google.ads;

public class AdSize {

	/** The 320x50 dp banner. */
	public static final AdSize BANNER = new AdSize(320, 50);

	public final int width;
	public final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
