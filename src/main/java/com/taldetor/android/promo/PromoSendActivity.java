/*
 * Screen for sharing the app by email, SMS, Facebook or Twitter. onCreate reads labels and
 * per-channel flags from the intent and requires a toApp extra. setupViews then shows only the
 * enabled channels, each wired to a listener that calls the matching share method. Each share
 * method checks the network, launches the share activity or intent, and sends a tracking request
 * with from, to, campaign and action=1; with no network it posts an error dialog instead. Twitter
 * and Facebook results return through onActivityResult, which shows toasts and may pass a new
 * token to the social login.
 */
package com.taldetor.android.promo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetor.android.AppLog;
import com.taldetor.android.R;

import garteto.ads.AdPolicy;
import garteto.session.AppSettings;
import garteto.session.SocialLoginRequest;
import garteto.common.ActivityWindowUtils;
import garteto.common.Analytics;
import garteto.common.HttpUtils;
import garteto.common.RewardedFullScreen;

public class PromoSendActivity extends Activity {

	private final String LOGO_URL = "http://media.example/img/logo.png";

	/**
	 * Ends in ?, so the share methods append their fields without a separator.
	 */
	private String referrerUrl = "http://tracking.example/app/referrer.php?";

	private String appTitle = "";
	private String appDescription = "";
	private String promoText = "";
	private String shareMessage = "";
	/**
	 * Package-visible so that the click listeners can name their analytics events after it.
	 */
	String fromSource = "";
	/**
	 * Required: onCreate throws without it, and every tracking request sends it as the to field.
	 */
	private String toApp = null;

	/**
	 * Every channel starts visible; an intent extra changes a flag only when that extra is
	 * present.
	 */
	private boolean showEmail = true;
	private boolean showSms = true;
	private boolean showFacebook = true;
	private boolean showTwitter = true;
	private boolean showExitButton = true;

	/**
	 * Lets onActivityResult tell the Twitter result from the Facebook one.
	 */
	private final int FACEBOOK_REQUEST_CODE = 1;
	private final int TWITTER_REQUEST_CODE = 2;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityWindowUtils.setFullScreen(this);
        ActivityWindowUtils.removeTitleBar(this);			
		Analytics.getInstance(this).trackPageView("promoSend:OnCreate");

		Intent sendData = this.getIntent();

		// A missing extra keeps the field default or falls back to a string resource. appDesc has
		// no fallback and stays empty.
		if( sendData.hasExtra("from") ) {
			this.fromSource = sendData.getStringExtra("from");
		}

		if( sendData.hasExtra("appName") ) {
			this.appTitle = sendData.getStringExtra("appName");
		} else {
			// Example: without appName, the title is Share followed by the app_share_app_name
			// string.
			this.appTitle = "Share "+getString(R.string.app_share_app_name);
		}

		if( sendData.hasExtra("appDesc") ) {
			this.appDescription = sendData.getStringExtra("appDesc");
		}

		if( sendData.hasExtra("appPromoText") ) {
			this.promoText = sendData.getStringExtra("appPromoText");
		} else {
			this.promoText = getString(R.string.share_app_promo_text);
		}

		if( sendData.hasExtra("message") ) {
			this.shareMessage = sendData.getStringExtra("message");
		} else {
			this.shareMessage = getString(R.string.share_default_text);
		}

		if( sendData.hasExtra("showEmail") ) {
			this.showEmail = sendData.getBooleanExtra("showEmail", true);
		}
		
		if( sendData.hasExtra("showSMS") ) {
			this.showSms = sendData.getBooleanExtra("showSMS", true);
		}
		
		if( sendData.hasExtra("showFB") ) {
			this.showFacebook = sendData.getBooleanExtra("showFB", true);
		}
		
		if( sendData.hasExtra("showTwitter") ) {
			this.showTwitter = sendData.getBooleanExtra("showTwitter", true);
		}
		
		if( sendData.hasExtra("showExitButton") ) {
			this.showExitButton = sendData.getBooleanExtra("showExitButton", true);
		}

		if( sendData.hasExtra("toApp") ) {
			this.toApp = sendData.getStringExtra("toApp");
		} else {
			// This throws before any layout is set, so onCreate ends with the exception.
			throw new IllegalStateException("Send to App Key required!");
		}

		// setupViews needs this layout, since it finds the main panel and the buttons in it.
		setContentView(R.layout.promo_send);

		setupViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back leaves RESULT_CANCELED for the caller, the same result the cancel button gives.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        setResult(RESULT_CANCELED);
	    }
	    return super.onKeyDown(keyCode, event);        
	}

	private void setupViews(){
		LayoutInflater inflater = LayoutInflater.from(this);
		// The controls are inflated without a parent and added afterwards, so the channel buttons
		// are looked up through shareOptions.
		View shareOptions = inflater.inflate(R.layout.promo_send_controls, null);
		LinearLayout mainPanel = (LinearLayout) findViewById(R.id.promo_main_panel);
		mainPanel.addView(shareOptions);

		Drawable d = this.getResources().getDrawable(R.drawable.default_icon);
		findViewById(R.id.promo_send_icon).setBackgroundDrawable(d);

		TextView titleView = (TextView) findViewById(R.id.promo_send_title);
		titleView.setText(appTitle);

		TextView descriptionView = (TextView) findViewById(R.id.promo_send_description);
		descriptionView.setText(appDescription);

		TextView promoTextView = (TextView) findViewById(R.id.promo_text);
		promoTextView.setText(promoText);

		//EMAIL SHARE BUTTON
		View emailShare = shareOptions.findViewById(R.id.share_by_email);

		Intent genericShareIntent = new Intent(android.content.Intent.ACTION_SEND);
		genericShareIntent.setType("text/plain");
		// If no app handles ACTION_SEND of text/plain, email is hidden even when the caller asked for it.
		if (genericShareIntent.resolveActivity(getPackageManager()) == null) {
			emailShare.setVisibility(View.GONE);
			showEmail = false;
		}

		// showEmail may have been cleared just above, so this check covers both the caller's flag
		// and the lack of a send handler.
		if(showEmail){
	        emailShare.setVisibility(View.VISIBLE);
	        emailShare.setOnClickListener(new EmailShareClickListener(this));
		} else {
			emailShare.setVisibility(View.GONE);
		}

		//SMS SHARE BUTTON
		View smsShare = shareOptions.findViewById(R.id.share_by_sms);
		final PackageManager pkManager = getPackageManager();
		// SMS is shown only with the caller's flag, the READ_PHONE_STATE permission and a non-null
		// device id; missing any one hides the button.
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		//hide the sms option without the phone state permission or a device id
		if( !showSms || pkManager.checkPermission("android.permission.READ_PHONE_STATE", getPackageName()) != PackageManager.PERMISSION_GRANTED || telephonyManager.getDeviceId() == null ){
			smsShare.setVisibility(View.GONE);
		} else {
			smsShare.setVisibility(View.VISIBLE);
			smsShare.setOnClickListener(new SmsShareClickListener(this));
		}

		//FACEBOOK SHARE BUTTON
		View facebookShare = shareOptions.findViewById(R.id.share_by_facebook);
		if (showFacebook) {
			facebookShare.setVisibility(View.VISIBLE);
			facebookShare.setOnClickListener(new ShareFbFriendWallClickListener(this));
		} else {
			facebookShare.setVisibility(View.GONE);
		}

		//TWITTER SHARE BUTTON
		View twitterShare = shareOptions.findViewById(R.id.share_by_twitter);
		if (showTwitter) {
	        twitterShare.setVisibility(View.VISIBLE);
	        twitterShare.setOnClickListener(new TwitterShareClickListener(this));
		} else {
			twitterShare.setVisibility(View.GONE);
		}

        Button exitButton = (Button) findViewById(R.id.promo_send_exit_button);
        // Exit returns RESULT_OK. The cancel button below is always shown and returns
        // RESULT_CANCELED.
        if(showExitButton){
            exitButton.setText(R.string.promo_send_exit_text);
            exitButton.setVisibility(View.VISIBLE);
            exitButton.setOnClickListener(new PromoSendExitListener(this));
        } else {
            exitButton.setVisibility(View.GONE);
        }

		Button cancelButton = (Button) findViewById(R.id.promo_send_cancel_button);
		cancelButton.setText(R.string.promo_send_cancel_text);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(new PromoSendCancelListener(this));
	}

	/**
	 * Without network, nothing is launched and the Twitter error dialog is posted instead.
	 */
	public void shareOnTwitter(){

		if(HttpUtils.isNetworkAvailable(this)){

			String tweetLink = getPromoLink();

			// The tweet is the share URL, then ?c=twitter&n= with the app id, then via and the
			// share app name, then fixed hashtags.
			String tweet = tweetLink
					+"?c=twitter&n="+getString(R.string.app_id)
					+" via "+getString(R.string.app_share_app_name)
					+" #photoapp #photostudio #photography #android";

			Intent intent = new Intent();
			intent.addCategory("android.intent.category.DEFAULT");
			// The Twitter activity in this package is started by class name, with the OAuth
			// consumer strings, the tweet and the post method as extras. Its result returns under
			// TWITTER_REQUEST_CODE.
			intent.setClassName(getPackageName(), "com.taldetor.android.twitter.TwitterOAuthActivity");
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
			intent.putExtra("twitterConsumer", getString(R.string.twitter_oauth_consumer));
			intent.putExtra("twitterConsumerSecret", getString(R.string.twitter_oauth_consumer_secret));
			intent.putExtra("tweet", tweet);
			intent.putExtra("twitterMethod", "post");
			startActivityForResult(intent, TWITTER_REQUEST_CODE);

			// Example: target_app_id 7, target_app_name game and toApp photos give
			// from=7_game&to=photos&campaign=app_share_twitter&action=1, added straight after the
			// ? of referrerUrl.
			String referrerFields = "from="+getString(R.string.target_app_id)+"_"+getString(R.string.target_app_name)+"&to="+toApp+"&campaign=app_share_twitter&action=1";
			// Sent right after the launch, whether or not the tweet is posted later.
			HttpUtils.requestJson(referrerUrl + referrerFields, new TwitterShareCallback(this));

		} else {
			AppLog.error(AppLog.TAG, "Network error occurred");
			this.runOnUiThread(new PromoErrorDialogRunnable(this));
		}

	}

	/**
	 * Opens the Facebook activity for a friend wall post. It passes the stored user's token, the
	 * promo link tagged c=fbfrd, the logo URL and shareMessage, and the result returns under
	 * FACEBOOK_REQUEST_CODE.
	 */
	final void shareOnFacebook() {

		if (HttpUtils.isNetworkAvailable(this)) {

			Intent intent = new Intent();
			intent.setClassName(getPackageName(), "com.taldetor.android.facebook.activity.FacebookMainActivity");

			intent.putExtra("fbAppId",  getString(R.string.fb_app_id));
			intent.putExtra("fbToken",   AppSettings.getInstance().getUser().getFacebookToken());

			intent.putExtra("method",  "friendWallPost");
			intent.putExtra("path",  "");
			intent.putExtra("appName",  "Photos");
			intent.putExtra("picsinCategory", getString(R.string.pa_app_id));
			intent.putExtra("postLink",  getPromoLink() + "?c=fbfrd&n="+getString(R.string.app_id));
			intent.putExtra("postImageUrl",  LOGO_URL);
			intent.putExtra("postMessage",  shareMessage);
			intent.putExtra("postDirectly",  true);

			intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("orientation", getResources().getConfiguration().orientation);
			startActivityForResult(intent, FACEBOOK_REQUEST_CODE);

			// Same field layout as the Twitter request, with campaign app_share_fb.
			String referrerFields = "from="+getString(R.string.target_app_id)+"_"+getString(R.string.target_app_name)+"&to="+toApp+"&campaign=app_share_fb&action=1";
			HttpUtils.requestJson(referrerUrl + referrerFields, new FacebookShareCallback(this));

		} else {
			AppLog.error(AppLog.TAG, "Network error occurred");
			this.runOnUiThread(new ShowErrorDialogRunnable(this));
		}

	}

	/**
	 * Sends an ACTION_SEND text/plain intent with shareMessage, a newline, and the promo link
	 * tagged c=email, plus an empty recipient list.
	 */
	final void shareByEmail(){

		if( HttpUtils.isNetworkAvailable(this) ) {

			Intent sendIntent = new Intent(Intent.ACTION_SEND);

			sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_share_app_name));
			sendIntent.putExtra(Intent.EXTRA_TEXT, this.shareMessage + "\n" + getPromoLink() + "?c=email&n="+getString(R.string.app_id));

			String aEmailList[] = { };
			sendIntent.putExtra(Intent.EXTRA_EMAIL, aEmailList);

			sendIntent.setType("text/plain");

			// setupViews hides the email button when nothing resolves ACTION_SEND text/plain.
			this.startActivity(sendIntent);

			// Only the email path reports channel statistics; the SMS, Facebook and Twitter paths
			// do not.
			sendChannelStatistics("sendEmail");

			String referrerFields = "from="+getString(R.string.target_app_id)+"_"+getString(R.string.target_app_name)+"&to="+toApp+"&campaign=app_share_email&action=1";
			HttpUtils.requestJson(referrerUrl + referrerFields, new EmptyJsonCallback(this));

			// When rewards are enabled, a rewarded full screen is shown after the share intent has
			// been launched.
			if( AdPolicy.isRewardEnabled() ) {
				RewardedFullScreen.showRewardedFullScreen("share_app_by_sms", this, 5, R.string.bonus_extra_name, R.string.receive_powers);
			}

		} else {
			this.runOnUiThread(new ShowAlertDialogRunnable(this));
		}
	}

	/**
	 * Opens the messaging app through ACTION_VIEW with the vnd.android-dir/mms-sms type, and puts
	 * the promo link tagged c=sms in the body.
	 */
	final void shareBySms(){

		if( HttpUtils.isNetworkAvailable(this) ) {

			Intent sendIntent = new Intent(Intent.ACTION_VIEW);

			sendIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_share_app_name));
			sendIntent.putExtra("sms_body", getPromoLink() + "?c=sms&n="+getString(R.string.app_id));

			sendIntent.setType("vnd.android-dir/mms-sms");

			this.startActivity(sendIntent);

			String referrerFields = "from="+getString(R.string.target_app_id)+"_"+getString(R.string.target_app_name)+"&to="+toApp+"&campaign=app_share_sms&action=1";
			HttpUtils.requestJson(referrerUrl + referrerFields, new EmptyJsonErrorCallback(this));

			if( AdPolicy.isRewardEnabled() ) {
				RewardedFullScreen.showRewardedFullScreen("share_app_by_sms", this, 5, R.string.bonus_extra_name, R.string.receive_powers);
			}

		} else {
			this.runOnUiThread(new ShowInfoDialogRunnable(this));
		}
	}

	private String getPromoLink(){
		return getString(R.string.share_app_url);
	}

	// reports the share channel from a background thread
	public void sendChannelStatistics(String channel){
		// Nothing is sent without network. Example: channel sendEmail ends the query with
		// socialType and appId from string resources, then &channel=sendEmail.
		if( HttpUtils.isNetworkAvailable(this) ){
			StringBuilder requestBuilder = new StringBuilder("http://tracking.example/channelStatistics.php?act_own=32&");
			requestBuilder.append("socialType=").append(getString(R.string.share_app_social_source_id)).append("&appId=").append(getString(R.string.pa_app_id));
			requestBuilder.append("&channel=").append(channel);

			ChannelStatisticsThread t = new ChannelStatisticsThread(this, requestBuilder.toString());
			t.start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The three resultCode checks are independent. OK shows a toast for each service and also
		// handles login for Facebook. CANCELED shows a status toast and handles login for either
		// service. FIRST_USER handles login only for Facebook.
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case TWITTER_REQUEST_CODE:
				// onActivityResult runs on the UI thread, so runOnUiThread here runs the toast at
				// once.
				this.runOnUiThread(new ShowToastRunnable(this));
				break;
			case FACEBOOK_REQUEST_CODE:
				this.runOnUiThread(new ShowMessageToastRunnable(this));
				this.handleLoginResult(data);
				break;
			}
		}
		
		if (resultCode == Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case FACEBOOK_REQUEST_CODE:
			// Facebook falls through to the Twitter case, so both get the same handling.
			case TWITTER_REQUEST_CODE:
				this.runOnUiThread(new ShowStatusToastRunnable(this));
				this.handleLoginResult(data);
			}
		}
		
		if (resultCode == Activity.RESULT_FIRST_USER) {
			switch (requestCode) {
			case FACEBOOK_REQUEST_CODE:
				this.handleLoginResult(data);
				break;
			}
		}
	}

	/**
	 * Acts only when data carries newToken true. Then, if social login is enabled, the returned
	 * user fields and access token go to a SocialLoginRequest whose reply goes to
	 * ResponseCheckListener. Any exception is swallowed, so a bad result never reaches
	 * onActivityResult.
	 */
	private void handleLoginResult(Intent data) {
		try {
			if( data != null ) {
				boolean newToken = data.getBooleanExtra("newToken", false);

				if( newToken ) {
					String userId = data.getStringExtra("userId");
					String userName = data.getStringExtra("userName");
					String userProfileUrl = data.getStringExtra("userProfileUrl");
					String userEmail = data.getStringExtra("userEmail");
					String accessToken = data.getStringExtra("accessToken");

					AppSettings s = AppSettings.getInstance();
					if( s.isSocialLoginEnabled() ) {
						SocialLoginRequest loginRequest = new SocialLoginRequest(new ResponseCheckListener(this));
						loginRequest.login(userId, userName, userEmail, userProfileUrl, accessToken);
					}
				}
			}
		}  catch (Exception e) {}
	}

}
