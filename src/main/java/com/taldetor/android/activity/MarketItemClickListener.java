/*
 * Handles a tap in the game list. It builds a referrer string from the app's id, the button label,
 * the tapped game's short name and the current catalog. It reports that string to a
 * referrer-tracking URL, whose reply is ignored, then opens the market details page for the game's
 * package with the referrer attached. A failure to start the market intent is caught and printed,
 * so the tap leaves the screen unchanged.
 */
package com.taldetor.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.net.URLEncoder;

import garteto.common.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MarketItemClickListener implements AdapterView.OnItemClickListener {
  final OtherGamesListActivity activity;

  MarketItemClickListener(OtherGamesListActivity othergamesActivity) {
    this.activity = othergamesActivity;
  }

  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // position indexes the activity's games list, which is also the adapter's item list, so tapped
    // rows and entries line up.
    String appPackage = ((JSONObject)this.activity.games.get(position)).optString("app_package");
    // The short name and catalog are URL-encoded as query values. The referrer is sent as-is to
    // the ping URL, but URL-encoded inside the market link, because it contains & and = of its own.
    String referrer = "from=" + this.activity.getString(R.string.appId) + "_" + this.activity.getString(R.string.otherGamesBtnLabel) + "&to=" + URLEncoder.encode(((JSONObject)this.activity.games.get(position)).optString("app_short_name")) + "&campaign=" + URLEncoder.encode(this.activity.catalog) + "&action=1";

    try {
      System.out.println(((JSONObject)this.activity.games.get(position)).toString(2));
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
    
    System.out.println("referrer:" + referrer);
    HttpUtils.requestJson("http://ads.example/gamehub/referrer.php?" + referrer, 
    					 new ReferrerCallback(this));
    
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setData(Uri.parse("market://details?id=" + appPackage + "&referrer=" + URLEncoder.encode(referrer)));
    try {
    	this.activity.startActivity(intent);
    } catch (Exception e) {
    	e.printStackTrace();
    }
  }
}
