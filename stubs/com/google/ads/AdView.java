// Stand-in for the old Google (AdMob) ad SDK, not the real one: no registry serves that SDK.
// A banner-sized view that draws a plain box with the word "Ad". The stand-in ad service needs no
// network: loadAd "loads" at once and tells the listener onReceiveAd on the main thread.
package com.google.ads;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {

	private final AdSize adSize;
	private final String publisherId;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private AdListener adListener;
	private AdRequest request;
	private boolean destroyed = false;

	public AdView(Activity activity, AdSize adSize, String publisherId) {
		super(activity);
		this.adSize = adSize;
		this.publisherId = publisherId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** Keeps the request and, unless destroyed, tells the listener onReceiveAd(this) on the main thread. */
	public void loadAd(AdRequest request) {
		if (destroyed)
			return;
		this.request = request;
		handler.post(new Runnable() {
			public void run() {
				if (!destroyed && adListener != null)
					adListener.onReceiveAd(AdView.this);
			}
		});
		invalidate();
	}

	/** Drops pending callbacks; the view loads no more ads. */
	public void destroy() {
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
	}

	/** The last request given to loadAd, or null. */
	public AdRequest getRequest() {
		return request;
	}

	public String getPublisherId() {
		return publisherId;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
				resolveSize((int) (adSize.height * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(200, 220, 255));
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getHeight() / 2f);
		canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.7f, paint);
	}
}
