/*
 * Lists location names from the activity's locations list and reads that list on every call
 * instead of keeping a copy. Each row is inflated anew and shows one name.
 */
package com.taldetor.android.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class LocationAdapter extends BaseAdapter {
  final LocationListActivity activity;
  
  public LocationAdapter(LocationListActivity locationPlacesActivity) {
    this.activity = locationPlacesActivity;
  }

  public View getView(int position, View view, ViewGroup parent) {
    view = LayoutInflater.from(activity).inflate(R.layout.appmarket_list_item, null);
    ((TextView)view.findViewById(R.id.locationName)).setText(activity.locations.get(position));
    
    return view;
  }

  /**
   * getCount and getItem read the same list, so changes to it show only after
   * notifyDataSetChanged.
   */
  public final int getCount() {
    return activity.locations.size();
  }

  public final Object getItem(int position) {
    return activity.locations.get(position);
  }

  public final long getItemId(int position) {
    return position;
  }
}
