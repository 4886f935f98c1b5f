/*
 * Carries a row's name and icon views from GameListAdapter to the background icon loader.
 */
package com.taldetor.android.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
  public TextView textView;
  public ImageView imageView;
}
