/*
 * Handles a click on the pull-to-refresh list: unless the view is already REFRESHING, it calls
 * prepareForRefresh and then onRefresh, so a click during a refresh is ignored.
 */
package com.taldetor.android.widget;

import android.view.View;

class PullToRefreshClickListener implements android.view.View.OnClickListener {
    
    final PullToRefreshListView listView;
    
    PullToRefreshClickListener(final PullToRefreshListView listView) {
        this.listView = listView;
    }
    
    @Override
    public void onClick(View view) {
        
        if (listView.refreshState != PullToRefreshListView.REFRESHING) {
            listView.prepareForRefresh();
            listView.onRefresh();
        }
    }
}
