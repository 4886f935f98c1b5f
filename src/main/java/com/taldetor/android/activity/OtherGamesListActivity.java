/*
 * Lists the games of one catalog, chosen by the "catalog" extra with a built-in default and titled
 * with its display name. The adapter is bound to the games list, then the catalog request is sent
 * while dialog 1012 is shown. CatalogLoadListener fills the adapter and removes the dialog. As the
 * adapter's UiRunner, the activity runs icon updates on the UI thread; taps go to
 * MarketItemClickListener.
 */
package com.taldetor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import garteto.session.AppMarketCatalogRequest;
import garteto.session.AppSettings;

public class OtherGamesListActivity extends BaseActivity implements UiRunner{
  GameListAdapter adapter;
  /**
   * Shared by the adapter, which holds it as its items, and by the click listener, which reads
   * entries by position.
   */
  ArrayList games = new ArrayList();
  String catalog = "justin";
  private String catalogName = "Just In";
  private ListView listView;
  
  public void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.appmarket_games_list);
    
    Intent in = getIntent();
    if(in.hasExtra("catalog"))
    	catalog = in.getStringExtra("catalog");
    if(getIntent().hasExtra("catalogName"))
    	catalogName = in.getStringExtra("catalogName");

	((TextView)findViewById(R.id.titleBarLabel)).setText(getString(R.string.market_others_label)+ " - " + catalogName);

    
    adapter = new GameListAdapter(this, 0, games, this);
    listView = (ListView)findViewById(R.id.gamesListContainer);
    listView.setAdapter(adapter); 

    AppMarketCatalogRequest request = new AppMarketCatalogRequest(AppSettings.getInstance(), new CatalogLoadListener(this));
    showDialog(1012);
    request.requestCatalog(catalog);
    listView.setOnItemClickListener(new MarketItemClickListener(this));
    
    listView.setDivider(getResources().getDrawable(R.drawable.appmarket_list_divider));
    listView.setDividerHeight(2);
  }
  
  protected void onDestroy() {
	  super.onDestroy();
  }

@Override
public void post(IconUpdateTask task) {
	runOnUiThread(task);
}
}
