package garteto.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * Small helpers for messages to the user, installed packages and action logging.
 */
public class ToastHelper {
    
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
    
    public static void showToast(Context context, int textId) {
        Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
    }
    
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks only for basic info; a missing package throws NameNotFoundException,
            // reported as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    
    /**
     * Reports a user action to analytics as a click.
     */
    public static void logAction(Context context, String action) {
        Analytics.getInstance(context).trackEvent(action);
    }
    
    /**
     * Text that goes with a shared picture: the app's msg_email_text string.
     */
    public static String getShareBody(Activity activity) {
        // Throws when the app has no msg_email_text string, because the lookup then returns 0.
        return activity.getString(ResourceLookup.getResourceId(activity, "msg_email_text"));
    }
}
