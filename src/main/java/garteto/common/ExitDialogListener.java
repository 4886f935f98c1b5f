/*
 * Handles a tap on an item in the exit dialog list. Every tap first reports through the shared
 * callbacks. Items 0 and 1 then build a promo page URL from the app's short name, type and
 * package, open it, and log the click both locally and as a tracking event. Any other position
 * does nothing after the report.
 */
package garteto.common;

import android.app.Activity;
import android.content.DialogInterface;

import com.taldetor.android.AppLog;
import com.taldetor.android.SinContext;

class ExitDialogListener implements DialogInterface.OnClickListener {
    
    private final String appShortName;
    private final String appType;
    private final Activity activity;
    private final String[] promoQueries;
    
    ExitDialogListener(String appShortName, String appType, Activity activity, 
            String[] promoQueries) {
        super();
        this.appShortName = appShortName;
        this.appType = appType;
        this.activity = activity;
        this.promoQueries = promoQueries;
    }

    @Override
    public void onClick(DialogInterface dialog, int option) {
        SinContext.getInstance().getCallbacks().onExitOptionSelected();
        // option is the tapped list position. promoQueries needs an element at that index, or the
        // lookup below throws ArrayIndexOutOfBoundsException.
        switch ( option ) {
            case 0:
                AppLog.debug("exit dialog open first option clicked");
                String url = SinContext.siteUrl + "?app_short_name=" + appShortName + "&app_type=" + appType + "&app_package=" + activity.getPackageName();
                
                url+="&promoQuery=" + promoQueries[0];
                // The referrer is written already percent-encoded so it stays one query parameter.
                // For example, type game and name abc give from%3D_game_abc%26campaign%3Dexit_0.
                url+="&referrer=from%3D_" + appType + "_" + appShortName + "%26campaign%3Dexit_" + option;
                HttpUtils.openUrl(activity, url);
                ToastHelper.logAction(activity, "exit_more_" + appType);
                SinContext.trackEvent("promo", "exit_more_" + appType, "exit_more_" + appType);
                break;
                
            case 1:
                AppLog.debug("exit dialog open other games");
                String otherGamesUrl = SinContext.siteUrl + "?app_short_name=" + appShortName + "&app_type=" + appType + "&app_package=" + activity.getPackageName();
                otherGamesUrl+="&promoQuery=" + promoQueries[1];
                otherGamesUrl+="&referrer=from%3D_" + appType + "_" + appShortName + "%26campaign%3Dexit_" + option;
                HttpUtils.openUrl(activity, otherGamesUrl);
                ToastHelper.logAction(activity, "exit_more");
                // Here the event label is "exit_more" followed directly by the type, for example
                // exit_moregame.
                SinContext.trackEvent("promo", "exit_more", "exit_more" + appType);
                break;
                
            default:
                break;
        }
    }
}
