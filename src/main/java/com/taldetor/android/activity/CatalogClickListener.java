/*
 * Opens the game list for one category: a click starts OtherGamesListActivity from the
 * controller's activity and passes the category key and display name as the "catalog" and
 * "catalogName" extras, which that activity reads to choose what to request and how to title
 * itself.
 */
package com.taldetor.android.activity;

import android.content.Intent;
import android.view.View;

import garteto.model.AppCategory;

class CatalogClickListener implements View.OnClickListener {
  final CatalogAdapter adapter;
  private final AppCategory catalog;
  
  CatalogClickListener(CatalogAdapter catalogAdapter, AppCategory catalog) {
    this.adapter = catalogAdapter;
    this.catalog = catalog;
  }

  public void onClick(View view) {
	System.out.println("ONCLICKcatalog:"+catalog.getCategory());
    Intent intent = new Intent(this.adapter.controller.activity, OtherGamesListActivity.class);
    intent.putExtra("catalog", catalog.getCategory());
    intent.putExtra("catalogName", catalog.getName());
    adapter.controller.activity.startActivity(intent);
  }
}
