/*
 * WebChromeClient for a TaldetorBannerView that writes each JavaScript alert message to the debug
 * log and confirms it at once; returning true tells the WebView no alert dialog is needed.
 */
package com.taldetor.android.ads;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.taldetor.android.AppLog;

final class BannerChromeClient extends WebChromeClient{

	final TaldetorBannerView banner;
	BannerChromeClient(TaldetorBannerView banner){
		this.banner = banner;
	}

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
    {
    	AppLog.debug(message);
        result.confirm();
        return true; 
    }
}
