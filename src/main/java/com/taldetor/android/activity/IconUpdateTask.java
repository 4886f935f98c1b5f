/*
 * Runs on the UI thread and sets the downloaded drawable as the background, not the image, of the
 * holder's icon view.
 */
package com.taldetor.android.activity;

import android.graphics.drawable.Drawable;

public class IconUpdateTask implements Runnable {
	public ViewHolder holder;
	public Drawable icon;
	
	public IconUpdateTask (ViewHolder holder, Drawable icon) {
		this.holder = holder;
		this.icon = icon;
	}
	
	public void run() {
		holder.imageView.setBackgroundDrawable(icon);
	}

}
