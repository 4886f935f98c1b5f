package garteto.common;

import android.app.Activity;
import android.content.DialogInterface;

import com.taldetor.android.UpdateCallback;

import garteto.callback.JsonCallback;

/**
 * OK button of the update dialog bound to an Activity: as UpdateDialogOkListener, but the maker's
 * own page opens through an UpdateDialogTapListener and the market ping's outcome goes to a
 * LaunchCallback.
 */
class ActivityUpdateOkListener extends UpdateDialogOkListener {
    
    ActivityUpdateOkListener(String appType, String appShortName, String url, boolean ourOwn,
            Activity activity, String promoQuery, UpdateCallback callback) {
        super(appType, appShortName, url, ourOwn, activity, promoQuery, callback);
    }

    /**
     * Replaces the parent's listener for the maker's own page; referrerPerform and referrer are
     * passed through unchanged.
     */
    @Override
    DialogInterface.OnClickListener ownPageListener(String referrerPerform, String referrer) {
        return new UpdateDialogTapListener(this, referrerPerform, appShortName, appType, context, promoQuery,
                referrer);
    }

    /**
     * The LaunchCallback gets this listener, so the outcome of the market ping reaches it.
     */
    @Override
    JsonCallback pingCallback() {
        return new LaunchCallback(this);
    }
}
