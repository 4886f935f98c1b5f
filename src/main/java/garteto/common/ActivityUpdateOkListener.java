package garteto.common;

import android.app.Activity;
import android.content.DialogInterface;

import java.net.URLEncoder;

import com.taldetor.android.UpdateCallback;

/**
 * OK button of the update dialog bound to an Activity: sends the update referrer record and opens
 * the update, on the maker's own page when ourOwn (through an UpdateDialogTapListener), otherwise
 * on the market page of this app; then tells the callback.
 */
class ActivityUpdateOkListener implements DialogInterface.OnClickListener, UpdateDialogHost {
    
    private final String appType;
    private final String appShortName;
    private final String url;
    private final boolean ourOwn;
    private final Activity activity;
    private final String promoQuery;
    private final UpdateCallback callback;
    
    ActivityUpdateOkListener(String appType, String appShortName, String url, boolean ourOwn,
            Activity activity, String promoQuery, UpdateCallback callback) {
        super();
        this.appType = appType;
        this.appShortName = appShortName;
        this.url = url;
        this.ourOwn = ourOwn;
        this.activity = activity;
        this.promoQuery = promoQuery;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String referrer = "from=" + appType + "_" + appShortName + "&campaign=update&action=1&to=" + URLEncoder.encode(url);
        String referrerPerform = "http://tracker.example/promo/referrer.php?" + referrer;
        if (ourOwn) {
            new UpdateDialogTapListener(this, referrerPerform, appShortName, appType, activity, promoQuery,
                    referrer).onClick(dialog, which);
        } else {
            HttpUtils.requestJson(referrerPerform, new LaunchCallback(this));
            HttpUtils.openUrl(activity, "market://details?id=" + activity.getPackageName() + "&referrer="
                    + URLEncoder.encode(referrer));
        }
        if (callback != null) {
            callback.onComplete(Boolean.TRUE);
        }
    }
}
