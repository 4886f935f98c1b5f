/*
 * Shows game entries, one JSONObject per row, and keeps each built row in a cache indexed by
 * position, so a row and its icon download are made only once until the data changes. On a cache
 * miss the row gets the app name and an IconLoader thread. That thread fetches the icon from a URL
 * built from the package name and uses the signer's result as its cache name. The finished icon
 * reaches the UI through the UiRunner. The cache is sized from the list at construction and is
 * resized or cleared in notifyDataSetChanged.
 */
package com.taldetor.android.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import com.taldetor.android.SinContext;

import garteto.util.Signer;

import org.json.JSONException;
import org.json.JSONObject;

public class GameListAdapter extends ArrayAdapter {
  private ArrayList items;
  private UiRunner listener;
  /**
   * Cached rows by position; getView assumes the array is at least as long as the item count,
   * which holds only if notifyDataSetChanged runs after the items grow.
   */
  private View[] viewCache;
  private String marketBaseUrl = "http://games.example/android/market/";
  
  public GameListAdapter(Context context, int textViewResourceId, ArrayList listItems, UiRunner listener) {
    super(context, textViewResourceId, listItems);
    this.items = listItems;
    this.listener = listener;
    this.viewCache = new View[listItems.size()];
  }
  
  @Override
  public void notifyDataSetChanged() {
	  super.notifyDataSetChanged();
	  // The cached views belong to the old items: the array is replaced when it is too small and
	  // emptied otherwise, so all rows are rebuilt and their icons loaded again.
	  if(viewCache.length < items.size())
		  viewCache = new View[items.size()];
	  else
		  Arrays.fill(viewCache, null);
  }

  public int getCount() {
    return this.items.size();
  }

  public JSONObject getItem(int i) {
    return ((JSONObject)this.items.get(i));
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    if(viewCache[position] == null)
    {
	    ViewHolder holder = new ViewHolder();  
	    LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.
	      LAYOUT_INFLATER_SERVICE);
	    View v =inflater.inflate(R.layout.appmarket_list_item_2, null);
	    holder.imageView = ((ImageView)v.findViewById(R.id.gameIcon));
	    holder.textView = ((TextView)v.findViewById(R.id.gameName));
	    JSONObject o = (JSONObject)this.items.get(position);
	    if (o != null) {
	      try {
	        holder.textView.setText(o.getString("app_name"));
	        String imageURI = marketBaseUrl + o.getString("app_package") + "/icon.png";
	        Signer s = SinContext.getInstance().getSigner();
	        // The IconLoader constructor starts the thread itself, so no start call is needed
	        // here.
	        new IconLoader (imageURI, listener, holder, s.sign(imageURI));
	      } catch (JSONException ex) {
	        holder.textView.setText("Failed Reading Name");
	      }  
	    }
	    viewCache[position] = v;
    }
    return viewCache[position];
  }
}
