/*
 * Walks the manager's app list on a background thread and passes each app's icon URL and
 * screenshot URL to HttpUtils.cacheUrl with true, one app after another.
 */
package com.taldetor.android.promo;

import garteto.common.HttpUtils;

import com.taldetor.android.SinContext;

class PromoImageCacheThread extends Thread {
    final PromoManager promoManager;

    PromoImageCacheThread(PromoManager promoManager){
        this.promoManager = promoManager;
    }

    @Override
    public void run() {
        // size() is read on each pass, so the loop follows whatever list promoManager.apps refers
        // to at that moment.
        for(int appIndex = 0; appIndex < promoManager.apps.size(); appIndex++) {
            PromoApp app = promoManager.apps.get(appIndex);
            SinContext.getInstance().getSigner();
            String iconUrl = app.getIconUrl();
            String screenshotUrl = app.getScreenshotUrl();

            HttpUtils.cacheUrl(iconUrl, true);
            HttpUtils.cacheUrl(screenshotUrl, true);
        }
    }
}
