package garteto.common;

import android.content.Context;

import com.google.android.apps.analytics.AnalyticsTracker;

/**
 * The app's one link to the analytics service: every event and page view goes to its tracker,
 * started once with the account named by the props_google_analitics string.
 */
public class Analytics {
    
    private static Analytics instance = null;
    
    private final AnalyticsTracker tracker;
    
    private Analytics(Context context) {
        tracker = AnalyticsTracker.getInstance();
        // Runs only once, for the first caller's context. The application context is passed so the
        // tracker holds no activity.
        tracker.start(context.getString(ResourceLookup.getResourceId(context, "props_google_analitics")),
                context.getApplicationContext());
    }
    
    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics(context);
        }
        return instance;
    }
    
    public void trackEvent(String category, String action, String label, int value) {
        tracker.trackEvent(category, action, label, value);
    }
    
    /**
     * A single click, reported like the app's other clicks: category "clicks", label "clicked".
     */
    public void trackEvent(String action) {
        // trackEvent("share") sends ("clicks", "share", "clicked", 1).
        trackEvent("clicks", action, "clicked", 1);
    }
    
    public void trackPageView(String page) {
        tracker.trackPageView(page);
    }
}
