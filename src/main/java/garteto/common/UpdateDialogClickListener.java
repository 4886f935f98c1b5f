/*
 * Button handler for an update prompt. A tap sends a request to url with a callback that ignores
 * the answer. It then opens a promo site page whose address carries the app's short name, type,
 * package, promo query and referrer.
 */
package garteto.common;

import android.content.Context;
import android.content.DialogInterface;

import java.net.URLEncoder;

import com.taldetor.android.SinContext;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    
    final UpdateDialogHost owner;
    private final String url;
    private final String shortName;
    private final String appType;
    private final Context context;
    private final String promoQuery;
    private final String referrer;
    
    UpdateDialogClickListener(UpdateDialogHost owner, String url, String shortName,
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
        // The page below opens whatever this request's outcome, since ReferrerCallback drops both
        // result and error.
        HttpUtils.requestJson(url, new ReferrerCallback(this));
        
        String rurl = SinContext.siteUrl + "?app_short_name=" + shortName + "&app_type=" + appType + "&app_package=" + context.getPackageName();
        rurl+="&promoQuery=" + promoQuery;
        // The exit dialog writes its referrer already escaped, but this one arrives raw and is
        // form-encoded here. So '&' and '=' in it become %26 and %3D and it stays a single
        // parameter.
        rurl+="&referrer=" + URLEncoder.encode(referrer);
        HttpUtils.openUrl(context, rurl);
    }

}
