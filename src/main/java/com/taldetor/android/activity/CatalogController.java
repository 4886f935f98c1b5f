/*
 * Binds a list of categories to the activity's catalog ListView through a new CatalogAdapter, and
 * gives adapters and click listeners access to the activity.
 */
package com.taldetor.android.activity;

import android.widget.ListView;

import java.util.List;

public class CatalogController {
	OtherGamesActivity activity = null;
	public CatalogController(OtherGamesActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void showCatalogs(List catalogs) {
		// The activity's content view must already contain this list, or findViewById returns
		// null.
		ListView listView = (ListView)activity.findViewById(R.id.catalogListContainer);
		listView.setAdapter(new CatalogAdapter(this, catalogs));
		listView.setDivider(activity.getResources().getDrawable(R.drawable.appmarket_list_divider));
		listView.setDividerHeight(2);
	}
	
	public void reset() {
		
	}
}
