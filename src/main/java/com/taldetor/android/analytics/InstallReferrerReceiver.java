/*
 * Handles the install referrer broadcast. The intent first goes to the Google Analytics receiver.
 * The referrer extra is then URL-decoded, saved in the default shared preferences under
 * "referrer", and split by parseReferrer. When from, to and campaign are all present, they go to
 * the tracking endpoint with ReferrerSubmitListener. Otherwise the whole referrer is sent as the
 * campaign with from=other_source and FallbackReferrerSubmitListener.
 */
package com.taldetor.android.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.apps.analytics.AnalyticsReceiver;
import com.taldetor.android.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import garteto.common.HttpUtils;

public class InstallReferrerReceiver  extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A failure in the analytics receiver is only printed, so the referrer handling below
		// still runs.
		try {
			AnalyticsReceiver mAnalyticsReceiver = new AnalyticsReceiver();
			mAnalyticsReceiver.onReceive(context, intent);
		} catch (Exception e) {
			e.printStackTrace();			
		}
		String referrer = intent.getStringExtra("referrer");
		// Only the Play Store install referrer action is handled; any other broadcast stops after
		// the analytics step.
		if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
			if (referrer == null || referrer.length() == 0) {
				// An absent or empty extra becomes the literal text null. parseReferrer rejects
				// it, so it is sent through the fallback path as campaign=null.
				referrer = "null";
			}
			try {
				referrer = URLDecoder.decode(referrer, "UTF-8");
			} catch (UnsupportedEncodingException warning) {
				return;
			} catch (IllegalArgumentException e) {
				// A '%' without two hex digits after it: the referrer is kept as it was sent.
			}
			Log.d("appanalytics - ", "Raw referrer:" + referrer);
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString("referrer", referrer).commit();
			HashMap refFields = parseReferrer(referrer);
			if( refFields != null ) {
				// The three parsed fields are sent, and the decoded referrer is encoded again in
				// full as the referrer parameter.
				String paramters = "&from="+URLEncoder.encode((String) refFields.get("from")) +"&to="+URLEncoder.encode((String) refFields.get("to"))+"&campaign="+URLEncoder.encode((String) refFields.get("campaign"))+"&referrer="+URLEncoder.encode(referrer);
				Log.d("appanalytics - ", "Formated referrer:" + paramters);
				HttpUtils.requestJson("http://tracking.example/app/referrer.php?action=2" + paramters, new ReferrerSubmitListener(this));
			}else {
				try {
					// An exception while building or sending the fallback request is dropped, and
					// the warning below is logged either way.
					String fallbackParam = "&from=other_source" +"&to="+ context.getString(R.string.target_app_name)+"&campaign="+URLEncoder.encode(referrer)+"&referrer="+URLEncoder.encode(referrer);
					HttpUtils.requestJson("http://tracking.example/app/referrer.php?action=2" + fallbackParam, new FallbackReferrerSubmitListener(this));
				} catch (Exception e) {
				}
				Log.w("appanalytics - ", "Badly formatted referrer, ignored");
			}

		}
	}

	/**
	 * Splits on & and then on =, stopping at the first item that is not exactly key=value.
	 * Example: from=a&to=b&x&campaign=c stops at x, so campaign is never read and null is
	 * returned. "key=" also stops the loop, because split drops the trailing empty part. A
	 * repeated key keeps its last value.
	 */
	static HashMap parseReferrer(String s) {
		String parameters[] = s.split("&");
		HashMap list = new HashMap();
		for (String item : parameters) {
			String keyValue[] = item.split("=");
			if (keyValue.length != 2) {
				break;
			}
			list.put(keyValue[0], keyValue[1]);
		}

		boolean fromExist = list.get("from") != null;
		boolean toExist = list.get("to") != null;
		boolean campaignExist = list.get("campaign") != null;

		if( !fromExist || !toExist || !campaignExist ) {
			Log.w("appanalytics - ", "Badly formatted referrer missing campaign, from or to");
			list = null;
		}

		return list;
	}
}
