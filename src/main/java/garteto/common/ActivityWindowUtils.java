/*
 * Static helpers that change an activity's window. One removes the title bar and the other sets
 * the fullscreen flag.
 */
package garteto.common;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class ActivityWindowUtils {
    
    /**
     * Android accepts window feature requests only before the content view is set, so call this
     * before setContentView.
     */
    public static void removeTitleBar(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
