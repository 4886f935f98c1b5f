/*
 * Entry screen listing game categories. It requests the market data and shows dialog 1012 while
 * waiting; OtherGamesResponseListener handles the response. The optional "from" extra names the
 * activity class to return to. When it is present, back starts that class with clear-top and
 * finishes this activity. The static base URL is what CatalogAdapter uses to build category icon
 * addresses.
 */
package com.taldetor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import garteto.common.ActivityWindowUtils;
import garteto.session.AppMarketRequest;
import garteto.session.AppSettings;

public class OtherGamesActivity extends BaseActivity {	
	public static final String TAG = OtherGamesActivity.class.getSimpleName();
	
	private Class returnClass;
	public static String baseUrl = "http://games.example/android/gamehub/";
	
	CatalogController catalogController = null;
	
	boolean useToolbar = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityWindowUtils.setFullScreen(this);
		ActivityWindowUtils.removeTitleBar(this);
		
		Intent in = getIntent();
		if(in != null && in.hasExtra("from")) {
			try {
				// The class is looked up by name; a name that fails to resolve leaves returnClass
				// null, so back falls through to the default handling.
				returnClass = Class.forName(in.getCharSequenceExtra("from").toString());
			} catch (Exception e) {
				e.printStackTrace();
				returnClass = null;
			}
		} else
			returnClass = null;
		
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.appmarket_other_games_view);	        
		
		((TextView)findViewById(R.id.titleBarLabel)).setText(getString(R.string.market_others_label));
		
		final Intent intent = getIntent();  
	    // A missing intent or extra turns the toolbar off.
	    useToolbar = intent == null ? false : intent.getBooleanExtra("useToolbar", false);
		
		AppMarketRequest request = new AppMarketRequest(AppSettings.getInstance(), new OtherGamesResponseListener(this));
		showDialog(1012);
		request.requestAppMarket();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if(keyCode==KeyEvent.KEYCODE_BACK && returnClass != null){					
			Intent intent = new Intent(this, returnClass);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
