package garteto.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaDataReader {

    /**
     * Reads the meta data
     * @param ctx - any Context, for example an Activity
     * @param key - the search key
     * @return null if not found, the data otherwise
     */
    private static Object getMetaData(Context ctx, String key) {
        // Stays null when the package lookup fails or the key is absent.
        Object data = null;
        PackageManager manager = ctx.getPackageManager();
        ApplicationInfo info;
        try {
            info = manager.getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Values come from the application's manifest meta-data block; an app without one
            // has no metaData.
            if (info.metaData != null) {
                data = info.metaData.get(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // package not found; data stays null
        }
        return data;
    }
    /**
     * 
     * @param ctx - any Context, for example an Activity
     * @param key - the search key
     * @return false if the value with key is not found, the boolean value otherwise
     */
    public static Boolean getBooleanMetaData(Context ctx, String key) {
        Object data = getMetaData(ctx, key);
        if (data == null) {
            data = false;
        }
        return (Boolean) data;
    }
    
}
