/*
 * Receives the reply to the referrer ping sent when a game is tapped; both results and errors are
 * ignored.
 */
package com.taldetor.android.activity;

import org.json.JSONObject;

import garteto.callback.JsonCallback;

class ReferrerCallback implements JsonCallback {
  final MarketItemClickListener owner;

  ReferrerCallback(MarketItemClickListener listener) {
    this.owner = listener;
  }

  public void onError(JSONObject json, Exception exception) {
  }

  public void onResult(JSONObject json) {
  }
}
