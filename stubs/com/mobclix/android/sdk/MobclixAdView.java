// Stand-in for the old Mobclix ad SDK, not the real one: no registry serves that SDK.
// A banner view that draws a plain box with the word "Ad". The stand-in ad service needs no
// network: each listener added is told onSuccessfulLoad on the main thread, as if the ad had loaded.
package com.mobclix.android.sdk;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MobclixAdView extends View {

	private final int widthDp;
	private final int heightDp;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<MobclixAdViewListener> listeners = new ArrayList<MobclixAdViewListener>();

	protected MobclixAdView(Activity activity, int widthDp, int heightDp) {
		super(activity);
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}

	public void addMobclixAdViewListener(final MobclixAdViewListener listener) {
		listeners.add(listener);
		handler.post(new Runnable() {
			public void run() {
				listener.onSuccessfulLoad(MobclixAdView.this);
			}
		});
	}

	/** The listeners added, in order. */
	public List<MobclixAdViewListener> getListeners() {
		return listeners;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (widthDp * density), widthMeasureSpec),
				resolveSize((int) (heightDp * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(220, 255, 220));
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getHeight() / 2f);
		canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.7f, paint);
	}
}
