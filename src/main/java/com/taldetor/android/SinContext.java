package com.taldetor.android;

import garteto.common.Analytics;
import garteto.session.AppSettings;
import garteto.util.DigestSigner;
import garteto.util.Signer;

/**
 * App-wide state of the library: the maker's site page, the ad category, the exit dialog callbacks
 * and the signer for cache names.
 */
public class SinContext {

    /**
     * The maker's page that lists its apps; callers append the query string.
     */
    public static String siteUrl = "http://games.example/android/site/index.php";

    private static SinContext instance = null;

    /**
     * One tracker and one signer per process, since the instance is created only once.
     */
    private final ExitCallbacks callbacks = new ExitTracker();
    private final Signer signer = new DigestSigner();
    /**
     * The ad keywords; "games" until the ad server names others, as PrepareAdTask does.
     */
    private String category = "games";

    /**
     * Synchronized so threads calling at once all get the same instance.
     */
    public static synchronized SinContext getInstance() {
        if (instance == null) {
            instance = new SinContext();
        }
        return instance;
    }

    /**
     * Sends one event to the analytics service through the app's context.
     */
    public static void trackEvent(String category, String action, String label) {
        // Analytics keeps the context of the first call in the process; later calls only reuse
        // that instance.
        Analytics.getInstance(AppSettings.getInstance().getContext()).trackEvent(category, action, label, 1);
    }

    public ExitCallbacks getCallbacks() {
        return callbacks;
    }

    public Signer getSigner() {
        return signer;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
