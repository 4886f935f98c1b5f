/*
 * Runs one GET on its own thread, so the share screen does not wait on the statistics server, and
 * writes the answer body to the debug log.
 */
package com.taldetor.android.promo;

import org.apache.http.HttpResponse;

import com.taldetor.android.AppLog;

import garteto.common.HttpUtils;

/**
 * Sends one share-channel statistics request; the answer is only logged.
 */
class ChannelStatisticsThread extends Thread {
	final PromoSendActivity activity;
	private final String requestUrl;

	ChannelStatisticsThread(PromoSendActivity activity, String requestUrl) {
		this.activity = activity;
		this.requestUrl = requestUrl;
	}

	@Override
	public void run() {
		try {
			HttpResponse response = HttpUtils.request(requestUrl);
			AppLog.debug("channel statistics: ", HttpUtils.readContent(response));
		} catch (Exception e) {
			AppLog.error(AppLog.TAG, "channel statistics failed", e);
		}
	}
}
