/*
 * Fills a list of app categories. Each row shows the category name and gets its icon from a
 * background thread, which hands the downloaded drawable to the activity's UI thread. A click on a
 * row goes to a CatalogClickListener bound to that row's category. The controller supplies the
 * activity used both for inflating rows and for posting to the UI thread.
 */
package com.taldetor.android.activity;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import garteto.common.HttpUtils;
import garteto.model.AppCategory;

public class CatalogAdapter extends BaseAdapter {
  final CatalogController controller;
  /**
   * Holds AppCategory objects; getView casts each element, so any other type fails there.
   */
  private List items = null;
  private LayoutInflater inflater;
  
  public CatalogAdapter(CatalogController catalogController, List catalogValues) {
    this.controller = catalogController;
    this.inflater = LayoutInflater.from(catalogController.activity);
    this.items = catalogValues;
  }

  public int getCount() {
    return this.items.size();
  }
  
  public Object getItem(int position) {
    return position;
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View view, ViewGroup parent) {
    AppCategory catalog = (AppCategory)this.items.get(position);
    // The passed-in view is replaced by a fresh inflation, so every call, including scrolling back
    // to a row, starts another icon download.
    view = inflater.inflate(R.layout.appmarket_catalog_list_item, null);
    final ImageView iconView = (ImageView)view.findViewById(R.id.catalogIcon);
    final String iconUrl = OtherGamesActivity.baseUrl + "images/" + catalog.getCategory() + ".png";
    // The icon is downloaded on its own thread and set on the UI thread.
    new Thread() {
      public void run() {
        final Drawable icon = HttpUtils.loadDrawable(iconUrl, true);
        controller.activity.runOnUiThread(new Runnable() { public void run() { iconView.setImageDrawable(icon); } });
      }
    }.start();
    ((TextView)view.findViewById(R.id.catalogName)).setText(catalog.getName());
    view.setOnClickListener(new CatalogClickListener(this, catalog));
    return view;
  }
}
