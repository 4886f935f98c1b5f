/*
 * Stores and reads back one image path in app-private shared preferences. Both methods build the
 * preferences file name from a string resource found by name, so they reach the same file only
 * while that lookup gives the same text.
 */
package garteto.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import garteto.common.ResourceLookup;

public class RecentImageStore {
	private Context context = null;
	
	public RecentImageStore(Context context){
		this.context = context;
	}
	
	public void setRecentImagePath(String path){
		final Resources res = context.getResources();
		SharedPreferences appPrefs = context.getSharedPreferences("sinPref_" + res.getString(ResourceLookup.getResourceId(context, "app_name_short")), Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putString("recentImagePath", path);
        // commit writes synchronously; its boolean result is ignored.
        prefsEditor.commit();
	}
	
	public String getRecentImagePath(){
		final Resources res = context.getResources();
		SharedPreferences appPrefs = context.getSharedPreferences("sinPref_" + res.getString(ResourceLookup.getResourceId(context, "app_name_short")), Context.MODE_PRIVATE);
		// Returns null until a path has been stored.
		return appPrefs.getString("recentImagePath", null);
	}

}
