/*
 * Click handler for an update prompt button. It sends a request to url with a callback that
 * ignores the outcome, then opens a promo site page built from the short name, app type, package
 * name, promo query and referrer.
 */
package garteto.common;

import android.content.Context;
import android.content.DialogInterface;

import java.net.URLEncoder;

import com.taldetor.android.SinContext;

class UpdateDialogTapListener implements DialogInterface.OnClickListener {
    
    final UpdateDialogHost owner;
    private final String url;
    private final String shortName;
    private final String appType;
    private final Context context;
    private final String promoQuery;
    private final String referrer;
    
    UpdateDialogTapListener(UpdateDialogHost owner, String url, String shortName,
            String appType, Context context, String promoQuery, String referrer) {
        super();
        this.owner = owner;
        this.url = url;
        this.shortName = shortName;
        this.appType = appType;
        this.context = context;
        this.promoQuery = promoQuery;
        this.referrer = referrer;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ReferrerUpdateCallback discards both result and error, so the page below opens whether
        // or not this request succeeds.
        HttpUtils.requestJson(url, new ReferrerUpdateCallback(this));
        
        String rurl = SinContext.siteUrl + "?app_short_name=" + shortName + "&app_type=" + appType + "&app_package=" + context.getPackageName();
        rurl+="&promoQuery=" + promoQuery;
        // The raw referrer is form-encoded before it is appended. For example, a=1&b=2 becomes
        // a%3D1%26b%3D2, so its own separators cannot split the outer query string.
        rurl+="&referrer=" + URLEncoder.encode(referrer);
        HttpUtils.openUrl(context, rurl);
    }
}
