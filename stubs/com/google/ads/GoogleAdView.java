// Stand-in for the old Google (AdSense) ad SDK, not the real one: no registry serves that SDK.
// A banner-sized view that draws a plain box with the word "Ad"; showAds keeps the spec it was
// given (no network, no listener).
package com.google.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class GoogleAdView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private AdSenseSpec spec;

	public GoogleAdView(Context context) {
		super(context);
	}

	public void showAds(AdSenseSpec spec) {
		this.spec = spec;
		invalidate();
	}

	/** The spec last given to showAds, or null. */
	public AdSenseSpec getSpec() {
		return spec;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (AdSize.BANNER.width * density), widthMeasureSpec),
				resolveSize((int) (AdSize.BANNER.height * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(255, 240, 200));
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getHeight() / 2f);
		canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.7f, paint);
	}
}
