/*
 * Asks RewardGate whether a full-screen reward fires for this type. If it does, it opens the info
 * screen with the given title and description strings and records a rewards event named after the
 * placement.
 */
package garteto.common;

import android.app.Activity;

import com.taldetor.android.AppLog;

import garteto.rewards.RewardGate;

public class RewardedFullScreen {    
    private static String logTag = RewardedFullScreen.class.getSimpleName() + " - ";
    
    public static void showRewardedFullScreen(final String adPlacement, final Activity activity, int type, int titleId, int descriptionId) {
        boolean adRolled = RewardGate.rollFullScreen(activity, type);
        
        if (adRolled) {
            AppLog.debug(logTag, "Myus anqam FS kvaeles!");
            
            // Passing request code 0 instead of null starts the info screen for a result, so the
            // activity's onActivityResult sees it return.
            DialogHelper.startInfoDialog("", activity.getString(titleId), "", activity.getString(descriptionId), activity, 0);
            
            Analytics.getInstance(activity)
                    .trackEvent("rewards", "full_screen_rewarded_" + adPlacement, adPlacement, 1);
            
        }
    }
    
}
