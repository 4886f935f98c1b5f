/*
 * Static helpers that build view intents and start them from the given context. One opens a fixed
 * web page, one opens the app's store listing, and one hands a saved image and its sharing
 * settings to a separate save-and-export activity.
 */
package com.bramerel.kaleidoscope;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import garteto.common.ResourceLookup;
import garteto.common.ToastHelper;
import garteto.session.AppSettings;

public class ShareIntentHelper {

	public static void openFacebookLikePage(Context ctx) {
		Intent likeIntent = new Intent("android.intent.action.VIEW");
		likeIntent.setData(Uri
				.parse("http://photoapps.example/android/photo/photoid/fblike.html"));
		ctx.startActivity(likeIntent);
	}

	public static void openAppMarket(Context context) {
		Intent intent = new Intent("android.intent.action.VIEW");
		// Looks up a string resource whose name is market_url_ followed by the configured market
		// string.
		int marketUrlId = ResourceLookup.getResourceId(context, "market_url_"
				+ context.getString(R.string.market));
		String marketUrl = context.getString(marketUrlId);
		// When the looked-up string is empty, a market details URI for this package is used;
		// otherwise the package name is appended directly to the looked-up prefix.
		if ("".equals(marketUrl)) {
			intent.setData(Uri.parse("market://details?id="
					+ context.getPackageName()));
		} else {
			intent.setData(Uri.parse(marketUrl + context.getPackageName()));
		}
		context.startActivity(intent);
	}

	public static void shareToSaveExport(Activity activity, String filePath,
			String picsInGalleryCategory) {
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// Explicit component: the named activity class inside the package given by a string
		// resource.
		intent.setClassName(activity.getString(R.string.save_and_export_pkg),
				"com.taldetor.android.ui.share.SaveExportActivity");
		intent.setData(Uri.parse(filePath));
		// CLEAR_TOP reuses an existing instance of the target activity in the task and finishes
		// the activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		intent.putExtra("package", activity.getPackageName());
		intent.putExtra("subject",
				activity.getString(R.string.facebook_app_name));
		intent.putExtra("fbAppId", activity.getString(R.string.facebook_app_id));
		intent.putExtra("fApiKey",
				activity.getString(R.string.faces_prefs_key));
		// When no access token is stored, a fixed placeholder string is sent instead, so this
		// extra is never null.
		String fbToken = AppSettings.getInstance().getFacebookSession().getAccessToken();
		intent.putExtra("fbToken", fbToken != null ? fbToken
				: "imitate invalid");
		intent.putExtra("fApiSecret",
				activity.getString(R.string.faces_prefs_secret));
		intent.putExtra("body", ToastHelper.getShareBody(activity));
		intent.putExtra("subFolderName", activity.getString(R.string.app_name));
		// Passes the current orientation constant from the resource configuration.
		intent.putExtra("orientation", activity.getResources()
				.getConfiguration().orientation);
		intent.putExtra("appGalleryName",
				activity.getString(R.string.sd_storage_gallery_location));
		intent.putExtra("fbAppName",
				activity.getString(R.string.facebook_app_name));

		// Both display flags are always sent as false.
		intent.putExtra("showContactIcon", false);
		intent.putExtra("showPublicGallery", false);

		intent.putExtra("twitterConsumer",
				activity.getString(R.string.twitterConsumerKey));
		intent.putExtra("twitterConsumerSecret",
				activity.getString(R.string.twitterConsumerSecret));

		intent.putExtra("dropboxConsumerKey",
				activity.getString(R.string.dropbox_app_key));
		intent.putExtra("dropboxConsumerSecret",
				activity.getString(R.string.dropbox_app_secret));

		intent.putExtra("picsInGalleryCategory", picsInGalleryCategory);

		// Only SecurityException is caught; it is shown to the user as an error toast.
		try {
			activity.startActivity(intent);
		} catch (SecurityException e) {
			ToastHelper.showToast(activity,
					activity.getString(R.string.save_and_export_error));
		}
	}
}
