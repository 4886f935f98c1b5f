package garteto.common;

import android.content.Context;
import android.content.DialogInterface;

import java.net.URLEncoder;

import com.taldetor.android.UpdateCallback;

import garteto.callback.JsonCallback;

/**
 * Update button of the update dialog: sends the update referrer record and opens the update, on
 * the maker's own page when ourOwn (through ownPageListener), otherwise on the market page of this
 * app; then tells the callback.
 */
class UpdateDialogOkListener implements DialogInterface.OnClickListener, UpdateDialogHost {
    
    final String appType;
    final String appShortName;
    private final String url;
    private final boolean ourOwn;
    final Context context;
    final String promoQuery;
    private final UpdateCallback callback;
    
    UpdateDialogOkListener(String appType, String appShortName, String url, boolean ourOwn,
            Context context, String promoQuery, UpdateCallback callback) {
        super();
        this.appType = appType;
        this.appShortName = appShortName;
        this.url = url;
        this.ourOwn = ourOwn;
        this.context = context;
        this.promoQuery = promoQuery;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // url is encoded so its own & and = do not split the referrer query; e.g. "a&b" becomes
        // "a%26b".
        String referrer = "from=" + appType + "_" + appShortName + "&campaign=update&action=1&to=" + URLEncoder.encode(url);
        String referrerPerform = "http://tracker.example/promo/referrer.php?" + referrer;
        if (ourOwn) {
            // The record is left to the own-page listener; no request is made here in this branch.
            ownPageListener(referrerPerform, referrer).onClick(dialog, which);
        } else {
            HttpUtils.requestJson(referrerPerform, pingCallback());
            // The whole referrer is encoded again, because it travels as the single value of the
            // market link's referrer parameter.
            HttpUtils.openUrl(context, "market://details?id=" + context.getPackageName() + "&referrer="
                    + URLEncoder.encode(referrer));
        }
        // Called in both branches right after the page is asked to open, whatever happens to the
        // record request.
        if (callback != null) {
            callback.onComplete(Boolean.TRUE);
        }
    }

    /**
     * Sends the referrer record to referrerPerform and opens the maker's own update page.
     */
    DialogInterface.OnClickListener ownPageListener(String referrerPerform, String referrer) {
        return new UpdateDialogClickListener(this, referrerPerform, appShortName, appType, context, promoQuery,
                referrer);
    }

    /**
     * Takes the outcome of the referrer record sent before the market page opens.
     */
    JsonCallback pingCallback() {
        return new EmptyJsonCallback();
    }
}
