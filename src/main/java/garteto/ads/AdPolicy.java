package garteto.ads;

import org.json.JSONArray;

/**
 * Whether the app shows ads and offers rewards, from the items the session service lists for the
 * user (app_user_items, an array of item names): "no_ads" turns the ads off, "rewards" turns the
 * rewards on. Before a session arrives ads show and rewards are off.
 */
public class AdPolicy {

    private static boolean showAds = true;
    private static boolean rewardEnabled = false;

    /**
     * Replaces both switches with what items hold.
     */
    public static void update(JSONArray items) {
        // Each call starts from nothing, so a name dropped from the list switches back: without
        // "no_ads", ads show again.
        boolean noAds = false;
        boolean rewards = false;
        for (int i = 0; i < items.length(); i++) {
            // optString does not throw; entries other than the two names are ignored.
            String item = items.optString(i);
            if ("no_ads".equals(item)) {
                noAds = true;
            } else if ("rewards".equals(item)) {
                rewards = true;
            }
        }
        showAds = !noAds;
        rewardEnabled = rewards;
    }

    public static boolean shouldShowAds() {
        return showAds;
    }

    public static boolean isRewardEnabled() {
        return rewardEnabled;
    }
}
