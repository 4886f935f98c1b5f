/*
 * Reacts to the OtherGamesActivity category request: on success it reads the category list from
 * the AppSettings singleton, not from the request, and hands it to a fresh CatalogController on
 * the activity.
 */
package com.taldetor.android.activity;

import com.taldetor.android.AppLog;
import garteto.model.AppCategoryList;
import garteto.session.AppSettings;
import garteto.session.Request;
import garteto.session.RequestListener;

/**
 * Builds the catalog once the category request succeeds; a failure only removes the progress
 * dialog.
 */
class OtherGamesResponseListener implements RequestListener {
    final OtherGamesActivity activity;
    OtherGamesResponseListener(OtherGamesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Request request) {
        AppLog.debug(OtherGamesActivity.TAG," got response");
        AppCategoryList appCatList = AppSettings.getInstance().getAppCategories();
        // Each success builds a new controller and replaces any earlier one the activity held.
        activity.catalogController = new CatalogController(activity);
        activity.catalogController.reset();
        activity.catalogController.showCatalogs(appCatList.getCategories());
        // Both callbacks remove dialog id 1012, so it closes on success and on failure alike.
        activity.removeDialog(1012);
    }
    
    @Override
    public void onRequestFailed(Request request, Exception exception){
        activity.removeDialog(1012);
    }
}
