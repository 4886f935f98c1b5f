package com.taldetor.android.activity;

import garteto.session.Request;
import garteto.session.AppSettings;
import garteto.session.RequestListener;

import org.json.JSONArray;
import org.json.JSONException;

class CatalogLoadListener implements RequestListener {
  final OtherGamesListActivity activity;

  CatalogLoadListener(OtherGamesListActivity otherGamesListActivity) {
    this.activity = otherGamesListActivity;
  }

  public void onRequestFailed(Request request, Exception exception) {
	  this.activity.removeDialog(1012);
  }

  public void onRequestFinished(Request request) {
    AppSettings ai = AppSettings.getInstance();
    // The catalog is looked up by the key this activity requested. If there is no entry, catalog
    // is null and the list stays empty.
    JSONArray catalog = ai.getCatalogs().get(activity.catalog);
  
    try {
      // A JSON error stops the fill partway, but the loading dialog is still removed below.
      this.activity.adapter.clear();
      for (int i = 0; catalog != null && i < catalog.length(); ++i) {
        this.activity.adapter.add(catalog.getJSONObject(i));
      }
      this.activity.adapter.notifyDataSetChanged();
    } catch (JSONException e) {
    	e.printStackTrace();
    }
    activity.removeDialog(1012);
  }
}
