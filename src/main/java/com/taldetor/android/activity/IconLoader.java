/*
 * Downloads one icon on its own thread, which the constructor starts, and uses cachePath as the
 * cache entry name. It then posts the drawable with its ViewHolder through the UiRunner, so the
 * view is changed only on the UI thread.
 */
package com.taldetor.android.activity;

import android.graphics.drawable.Drawable;

import garteto.common.HttpUtils;

public class IconLoader extends Thread{
	private String url;
	private String cachePath;
	private ViewHolder holder;
	private UiRunner listener;
	
	public IconLoader (String url, UiRunner uiRunner, ViewHolder holder, String cachePath) {
		this.url = url;
		this.listener= uiRunner;
		this.holder = holder;
		this.cachePath = cachePath;
		this.start();
	}
	
	public void run() {
		Drawable drawable = HttpUtils.loadDrawable(url, true, "Gamehub/.cache", cachePath);
		listener.post(new IconUpdateTask(holder, drawable));
	}
}
