/*
 * Turns server session data into the shared AppSettings: it fills the user, app info, config, user
 * profile, awards and achievements, marks the session authenticated, and may raise an update
 * notification or open the update screen. parseAuthResponse handles a fresh authentication
 * response and, when caching is on, writes each part under an si_ key. restoreCachedSession reads
 * those keys back and rebuilds the same state, and clearCachedSession writes null to them.
 * applyAppExt refreshes only the config. isUpdateAvailable reads the config already set on the
 * session, so each caller sets the config before asking it.
 */
package garteto.session;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;

import lombok.SneakyThrows;

import garteto.ads.AdPolicy;
import garteto.model.Achievement;
import garteto.model.AwardProvider;
import garteto.model.ConfigPayload;
import garteto.model.SessionUser;
import garteto.model.UserProfile;
import garteto.model.UserScore;
import garteto.social.RequestSigner;
import garteto.common.FileJsonStore;
import garteto.common.ResourceLookup;
import garteto.common.StorageChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parser of the raw server responses that actualize session data.
 *
 */
public class SessionDataParser {

    /**
     * Parses the response from authentication request.
     * Retrieves the session data from server's {@code response},
     * put it into session and preferences and caches raw server data.
     */
    @SneakyThrows
    void parseAuthResponse(JSONObject response) {
        final AppSettings session = AppSettings.getInstance();

        final JSONObject user = response.optJSONObject("user");
        final JSONObject app = response.optJSONObject("app");
        final JSONObject app_ext = response.optJSONObject("app_ext");
        final JSONObject app_user = response.optJSONObject("app_user");
        // Items are optional: a missing array becomes empty, so AdPolicy and the cache still get a
        // value. Every other part is required.
        JSONArray app_user_items = response.optJSONArray("app_user_items");
        if (app_user_items == null) {
            app_user_items = new JSONArray();
        }
        final JSONArray achievements = response.optJSONArray("achievements");
        final JSONArray awards = response.optJSONArray("awards");
        final FileJsonStore store = new FileJsonStore();
        final Context _context = AppSettings.getInstance().getContext();

        // app_user is required here, but SessionAuthRequest's status check does not ask for it, so
        // a response can pass there and still fail here.
        if (user != null && app != null && app_ext != null && app_user != null && achievements != null && awards != null) {

            final SessionUser sessionUser = session.getUser();
            sessionUser.readJson(user);
            sessionUser.setLoggedIn(true);

            session.getAppInfo().parseJson(app);

            final ConfigPayload config = new ConfigPayload(app_ext);
            session.setConfig(config);

            session.setUserProfile(new UserProfile(app_user));

            storeAwards(awards);
            storeAchievements(achievements);
            // The state turns AUTHENTICATED before onSessionLoaded runs; restoreCachedSession uses
            // the opposite order.
            session.setSessionState(SessionState.AUTHENTICATED);
            session.onSessionLoaded();

            if (isUpdateAvailable()) {
                SharedPreferences sp = _context.getSharedPreferences("taldetor", Context.MODE_PRIVATE);

                // The notification shows when the user setting is on (default true), when the
                // update is forced, or when extras carry a true skip_user_prefs. Example: setting
                // off, not forced, extras {"skip_user_prefs": true} gives a notification.
                if (sp.getBoolean("user_pref_update_is_on", true) || config.isForceUpdate() ||
                        ((config.getExtras() != null) && config.getExtras().has("skip_user_prefs") && config.getExtras().optBoolean("skip_user_prefs", true))) {

                    showUpdateNotification();
                }

                // && binds tighter than ||, so a forced update opens the dialog regardless of the
                // user setting and the last shown version. Otherwise the setting or
                // skip_user_prefs must allow it, and versionCode must exceed
                // lastUpdateDialogVersion. Example: stored 5, config 6, setting on gives the
                // dialog and stores 6.
                if (((sp.getBoolean("user_pref_update_is_on", true)) || (config.getExtras() != null && config.getExtras().has("skip_user_prefs") && config.getExtras().optBoolean("skip_user_prefs", true))) &&
                        config.getVersionCode() > sp.getInt("lastUpdateDialogVersion", 0) || config.isForceUpdate()) {

                    // A config without extras does not skip the dialog.
                    if (config.getExtras() == null || !config.getExtras().optBoolean("skip_update_dialog", false)) {
                        openUpdateActivity(AppSettings.getInstance().getContext());
                    }

                    // Recording the shown version keeps that version from opening the dialog again
                    // unless forced. It is stored even when skip_update_dialog suppressed the
                    // dialog.
                    sp.edit().putInt("lastUpdateDialogVersion", config.getVersionCode()).commit();
                }
            }

            // AdPolicy and the cache writes share one try, so a failure in AdPolicy.update skips
            // every cache write.
            try {
                AdPolicy.update(app_user_items);
                if (AppSettings.getInstance().isCacheEnabled()) {
                    store.writeJsonObject(_context, "si_user", user);
                    store.writeJsonObject(_context, "si_app", app);
                    store.writeJsonObject(_context, "si_app_ext", app_ext);
                    store.writeJsonObject(_context, "si_app_user", app_user);
                    store.writeJsonArray(_context, "si_app_user_items", app_user_items);
                    store.writeJsonArray(_context, "si_awards", awards);
                    store.writeJsonArray(_context, "si_achievements", achievements);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Context context = AppSettings.getInstance().getContext();
                // The storage dialog opens only when getFreeSpace is below 1, but the error is
                // reported in every case.
                if (StorageChecker.getFreeSpace(context) < 1) {
                    Intent i = new Intent();
                    i.setClassName(context, "com.taldetor.android.activity.InfoDialogActivity");
                    i.putExtra("title", "Error");
                    i.putExtra("desc", "Not space left in Phone internal storage!");
                    i.putExtra("message", "Application needs internal storage for working properly.\n" + "Please free several megabytes from internal storage.");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
                // Appending an empty string turns the user id into the text passed to the report.
                RequestSigner.report(context, ex, session.getUser().getId() + "");
            }

        } else {
            session.setSessionState(SessionState.FAILED);
            // The state is set to FAILED before throwing; @SneakyThrows lets this checked
            // Exception leave a method that declares none.
            throw new Exception("Session authentication faile while parsing response  ");
        }
    }

    /**
     * Rebuilds the session from the si_ cache without a network call. If any required part is
     * missing, it returns and leaves the session state unchanged; app_user_items defaults to an
     * empty array.
     */
    void restoreCachedSession() throws JSONException {
        final AppSettings session = AppSettings.getInstance();

        FileJsonStore store = new FileJsonStore();
        JSONObject user = store.readJsonObject(AppSettings.getInstance().getContext(), "si_user", null);
        JSONObject app = store.readJsonObject(AppSettings.getInstance().getContext(), "si_app", null);
        JSONObject app_ext = store.readJsonObject(AppSettings.getInstance().getContext(), "si_app_ext", null);
        JSONObject app_user = store.readJsonObject(AppSettings.getInstance().getContext(), "si_app_user", null);
        JSONArray app_user_items = store.readJsonArray(AppSettings.getInstance().getContext(), "si_app_user_items", new JSONArray());
        JSONArray achievements = store.readJsonArray(AppSettings.getInstance().getContext(), "si_achievements", null);
        JSONArray awards = store.readJsonArray(AppSettings.getInstance().getContext(), "si_awards", null);

        if (user != null && app != null && app_ext != null && app_user != null && achievements != null && awards != null) {

            SessionUser sessionUser = session.getUser();
            sessionUser.readJson(user);
            sessionUser.setLoggedIn(true);

            session.getAppInfo().parseJson(app);

            ConfigPayload config = new ConfigPayload(app_ext);
            session.setConfig(config);

            session.setUserProfile(new UserProfile(app_user));

            storeAwards(awards);
            storeAchievements(achievements);
            session.onSessionLoaded();
            session.setSessionState(SessionState.AUTHENTICATED);
            // Unlike parseAuthResponse, this call is not inside a try, so its exception reaches
            // the caller.
            AdPolicy.update(app_user_items);

            if (isUpdateAvailable()) {
                SharedPreferences prefs = session.getContext().getSharedPreferences("taldetor", Context.MODE_PRIVATE);

                // Only the notification is considered here, never the update dialog, and a true
                // skip_update_notice in extras suppresses it.
                if ((prefs.getBoolean("user_pref_update_is_on", true) || config.isForceUpdate() ||
                        ((config.getExtras() != null) && config.getExtras().has("skip_user_prefs") && config.getExtras().optBoolean("skip_user_prefs", true))) &&
                        (config.getExtras() == null || !config.getExtras().optBoolean("skip_update_notice", false))) {
                    showUpdateNotification();
                }
            }
        }
    }

    /**
     * Writes null to every cache key.
     */
    void clearCachedSession() {
        FileJsonStore store = new FileJsonStore();
        store.writeJsonObject(AppSettings.getInstance().getContext(), "si_user", null);
        store.writeJsonObject(AppSettings.getInstance().getContext(), "si_app", null);
        store.writeJsonObject(AppSettings.getInstance().getContext(), "si_app_ext", null);
        store.writeJsonObject(AppSettings.getInstance().getContext(), "si_app_user", null);
        store.writeJsonArray(AppSettings.getInstance().getContext(), "si_app_user_items", null);
        store.writeJsonArray(AppSettings.getInstance().getContext(), "si_awards", null);
        store.writeJsonArray(AppSettings.getInstance().getContext(), "si_achievements", null);
    }

    /**
     * Replaces only the config, taken from the response's app_ext; without app_ext nothing
     * happens. The config is set before isUpdateAvailable runs, since that method reads it from
     * the session.
     */
    void applyAppExt(JSONObject response) throws JSONException {
        AppSettings session = AppSettings.getInstance();
        final JSONObject app_ext = response.optJSONObject("app_ext");
        FileJsonStore store = new FileJsonStore();
        if (app_ext != null) {
            ConfigPayload config = new ConfigPayload(app_ext);
            session.setConfig(config);

            if (AppSettings.getInstance().isCacheEnabled()) {
                store.writeJsonObject(AppSettings.getInstance().getContext(), "si_app_ext", app_ext);
            }

            if (isUpdateAvailable()) {
                SharedPreferences prefs = session.getContext().getSharedPreferences("taldetor", Context.MODE_PRIVATE);

                if (prefs.getBoolean("user_pref_update_is_on", true) || config.isForceUpdate() ||
                        ((config.getExtras() != null) && config.getExtras().has("skip_user_prefs") && config.getExtras().optBoolean("skip_user_prefs", true))) {

                    if (config.getExtras() == null || !config.getExtras().optBoolean("skip_update_notice", false)) {
                        showUpdateNotification();
                    }

                    // Unlike parseAuthResponse, this dialog has no lastUpdateDialogVersion check
                    // and is skipped by the key ext_skip_update_dialog.
                    if (config.getExtras() == null || !config.getExtras().optBoolean("ext_skip_update_dialog", false)) {
                        openUpdateActivity(AppSettings.getInstance().getContext());
                    }
                }
            }
        }
    }

    /**
     * Builds one Achievement per element, in order, and replaces the session list. An empty array
     * gives an empty list, and a non-object element makes getJSONObject throw JSONException.
     */
    void storeAchievements(JSONArray achievements) throws JSONException {
        ArrayList<Achievement> achList = new ArrayList<>();
        for (int i = 0; i < achievements.length(); i++) {
            achList.add(new Achievement(achievements.getJSONObject(i)));
        }
        AppSettings.getInstance().setAchievements(achList);
    }

    /**
     * Builds a fresh AwardProvider with one UserScore per element and replaces the session's
     * provider, so earlier awards are not kept.
     */
    void storeAwards(JSONArray awards) throws JSONException {
        AwardProvider awardProvider = new AwardProvider();
        for (int i = 0; i < awards.length(); i++) {
            awardProvider.add(new UserScore(awards.getJSONObject(i)));
        }
        AppSettings.getInstance().setAwardProvider(awardProvider);
    }

    /**
     * Compares the server version with the installed versionCode. The extras key is the
     * targetMarket property plus "_market" (default google_market). The version is its v if
     * present, else the config versionCode; without that entry the version stays 0, so only a
     * forced update counts. Example: v 12, installed 10 gives true.
     */
    boolean isUpdateAvailable() {
        final Context context = AppSettings.getInstance().getContext();
        final ConfigPayload config = AppSettings.getInstance().getConfig();
        PackageManager packageManager = context.getPackageManager();
        boolean res = false;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            String targetMarket = AppSettings.getInstance().getProperties().getProperty("targetMarket", "google");

            int version = 0;

            if ((config.getExtras() != null) && (config.getExtras().has(targetMarket + "_market"))) {

                JSONObject marketObject = config.getExtras().optJSONObject(targetMarket + "_market");

                if (marketObject.has("v")) {
                    version = marketObject.optInt("v");
                } else {
                    version = config.getVersionCode();
                }

                if (marketObject.has("p")) {
                    String packageName = marketObject.optString("p");

                    // When p equals this package the result returns early; otherwise the same
                    // expression runs below, so both paths give the same answer.
                    if (context.getPackageName().equals(packageName)) {
                        res = config.isForceUpdate() || (version > packageInfo.versionCode);
                        return res;
                    }
                }
            }
            res = config.isForceUpdate() || (version > packageInfo.versionCode);

        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the result stays false.
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Posts an auto-cancel notification with the default sound that opens the store page for the
     * config package name. The text is the config update message unless that is null or empty. The
     * app's drawable named icon is used when present, else the system info icon.
     */
    void showUpdateNotification() {
        Context context = AppSettings.getInstance().getContext();
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        final AppSettings session = AppSettings.getInstance();

        final ConfigPayload config = session.getConfig();

        String notifTitle = "Update " + session.getAppInfo().getName();
        String notifText = "Update Available";

        if ((config.getUpdateMessage() != null) && !"".equals(config.getUpdateMessage())) {
            notifText = config.getUpdateMessage();
        }

        int icon = android.R.drawable.ic_dialog_info;

        if (ResourceLookup.hasResource(context, "drawable", "icon")) {
            icon = ResourceLookup.getResourceId(context, "drawable", "icon");
        }

        Notification notification = new Notification(icon, notifText, System.currentTimeMillis());
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + config.getPackageName()));
        notification.setLatestEventInfo(context, notifTitle, notifText, PendingIntent.getActivity(context, 0, intent, 0));

        // The icon id doubles as the notification id, so a later update notice replaces the
        // earlier one.
        notificationManager.notify(icon, notification);
    }

    /**
     * Loads the activity class by name at runtime; if it is absent, the error is printed and
     * nothing opens. FLAG_ACTIVITY_NEW_TASK allows starting it from the application context.
     */
    private void openUpdateActivity(Context context) {
        Class c = null;
        try {
            c = Class.forName("com.taldetor.android.activity.UpdateAvailableActivity");
            Intent intent = new Intent(context, c);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
    }

}
