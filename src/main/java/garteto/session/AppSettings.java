package garteto.session;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import garteto.model.Achievement;
import garteto.model.AppCategoryList;
import garteto.model.AppInfo;
import garteto.model.AwardProvider;
import garteto.model.ConfigPayload;
import garteto.model.DeviceInfo;
import garteto.model.SessionUser;
import garteto.model.UserProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app-wide settings and session state: the context, the settings file of the assets, the
 * session's state, user, app, device, config, profile, achievements, awards, app market
 * categories and catalogs. Requests that wait for the session are kept here until it is
 * authenticated or fails.
 */
public class AppSettings {

    static final String SETTINGS_FILE = "settings.properties";

    /**
     * Created lazily by getInstance. getInstance and isSessionReady both lock on the class, not
     * the instance.
     */
    private static AppSettings instance;

    private volatile Context context;
    private final Properties properties = new Properties();
    private volatile SessionState sessionState = SessionState.INITIAL;
    private volatile boolean loaded = false;

    private volatile SessionUser user = new SessionUser();
    private final DeviceInfo deviceInfo = new DeviceInfo();
    private volatile AppInfo appInfo;
    private volatile ConfigPayload config = new ConfigPayload(new JSONObject());
    private UserProfile userProfile;
    private ArrayList<Achievement> achievements = new ArrayList<Achievement>();
    private AwardProvider awardProvider;
    private volatile AppCategoryList appCategories = new AppCategoryList();
    /**
     * Synchronized per call, since requests finish on their own threads. Iterating still needs a
     * lock on the map.
     */
    private final Map<String, JSONArray> catalogs = Collections.synchronizedMap(new HashMap<String, JSONArray>());

    /**
     * Guarded by this. Holds requests that wait for the session to be authenticated.
     */
    private final ArrayList<Request> waitingRequests = new ArrayList<Request>();

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * True once the session is authenticated.
     */
    public static synchronized boolean isSessionReady() {
        return instance != null && instance.getSessionState() == SessionState.AUTHENTICATED;
    }

    /**
     * Starts the app's session afresh: takes the application context and reads the settings file;
     * the app is named by the setting app_uid (the package name when missing). The session data
     * is empty and the session READY afterwards.
     */
    public void init(Context context) {
        // The application context, so the settings never hold on to an activity.
        this.context = context.getApplicationContext();
        // Everything from an earlier session is dropped before the settings file is read again.
        loaded = false;
        user = new SessionUser();
        config = new ConfigPayload(new JSONObject());
        userProfile = null;
        achievements = new ArrayList<Achievement>();
        awardProvider = null;
        appCategories = new AppCategoryList();
        catalogs.clear();
        properties.clear();
        try {
            InputStream in = this.context.getAssets().open(SETTINGS_FILE);
            properties.load(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        deviceInfo.setContext(this.context);
        appInfo = new AppInfo(properties.getProperty("app_uid", this.context.getPackageName()));
        // READY is set last, once the context, device and app info are in place. It neither
        // resumes nor fails waiting requests.
        setSessionState(SessionState.READY);
    }

    /**
     * Restores the cached session, then authenticates with the session service; the listener
     * gets the authentication's outcome.
     */
    public void startSession(RequestListener listener) {
        try {
            // A cached session that cannot be parsed is skipped; authentication starts either way.
            new SessionDataParser().restoreCachedSession();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new SessionAuthRequest(this, listener).startAuthentication();
    }

    public Context getContext() {
        return context;
    }

    public Properties getProperties() {
        return properties;
    }

    /**
     * The session keeps its answers in files when the setting cache_enabled is true (default).
     */
    public boolean isCacheEnabled() {
        // Any value other than exactly "true" turns caching off.
        return "true".equals(properties.getProperty("cache_enabled", "true"));
    }

    /**
     * Social login is allowed when the config's extras say "social_login": true.
     */
    public boolean isSocialLoginEnabled() {
        final JSONObject extras = config.getExtras();
        return extras != null && extras.optBoolean("social_login", false);
    }

    public SessionState getSessionState() {
        return sessionState;
    }

    /**
     * AUTHENTICATED runs the requests that wait for the session; FAILED fails them.
     */
    public void setSessionState(SessionState state) {
        // The state is written under the lock, so addWaitingRequest and checkWaitingRequest see
        // state and queue change together. Requests are resumed or failed outside the lock, since
        // they take their own locks.
        synchronized (this) {
            sessionState = state;
        }
        if (state == SessionState.AUTHENTICATED) {
            resumeWaitingRequests();
        } else if (state == SessionState.FAILED) {
            failWaitingRequests();
        }
    }

    /**
     * The session data is in place: the settings count as loaded and waiting requests run.
     */
    public void onSessionLoaded() {
        // Resumes every waiting request, whatever the session state.
        loaded = true;
        resumeWaitingRequests();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public SessionUser getUser() {
        return user;
    }

    public FacebookSession getFacebookSession() {
        // A new object on each call, holding the token the user has at that moment.
        return new FacebookSession(user.getFacebookToken());
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Never null: an empty config until the session has one.
     */
    public ConfigPayload getConfig() {
        return config;
    }

    public void setConfig(ConfigPayload config) {
        this.config = config;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public void setAchievements(ArrayList<Achievement> achievements) {
        this.achievements = achievements;
    }

    public AwardProvider getAwardProvider() {
        return awardProvider;
    }

    public void setAwardProvider(AwardProvider awardProvider) {
        this.awardProvider = awardProvider;
    }

    public AppCategoryList getAppCategories() {
        return appCategories;
    }

    public void setAppCategories(AppCategoryList appCategories) {
        this.appCategories = appCategories;
    }

    /**
     * The app market catalogs received, by catalog type.
     */
    public Map<String, JSONArray> getCatalogs() {
        return catalogs;
    }

    /**
     * Queues a request until the session is authenticated, unless it is already; returns the
     * state the request found.
     */
    synchronized SessionState addWaitingRequest(Request request) {
        // Checking and queuing under one lock means a request cannot miss the switch to
        // AUTHENTICATED between the two.
        if (sessionState != SessionState.AUTHENTICATED) {
            waitingRequests.add(request);
        }
        return sessionState;
    }

    synchronized void removeWaitingRequest(Request request) {
        waitingRequests.remove(request);
    }

    /**
     * A waiting request whose own authentication ended runs or fails as the session did;
     * while the session is still being authenticated it keeps waiting.
     */
    void checkWaitingRequest(Request request) {
        final SessionState state;
        synchronized (this) {
            state = sessionState;
            // remove returns false when the request was already resumed, failed or cancelled; it
            // is then left alone so it never runs twice.
            if ((state != SessionState.AUTHENTICATED && state != SessionState.FAILED) || !waitingRequests.remove(request)) {
                return;
            }
        }
        if (state == SessionState.AUTHENTICATED) {
            request.resume();
        } else {
            request.failWaiting(new Exception("Session authentication failed"));
        }
    }

    private void resumeWaitingRequests() {
        final ArrayList<Request> ready;
        synchronized (this) {
            // Copied and cleared under the lock, then resumed outside it. Requests queued
            // meanwhile wait for the next resume.
            ready = new ArrayList<Request>(waitingRequests);
            waitingRequests.clear();
        }
        for (Request request : ready) {
            request.resume();
        }
    }

    /**
     * When the session has FAILED, fails the waiting requests, except those whose own
     * authentication is still running: they fail through its listener.
     */
    void failWaitingRequests() {
        final ArrayList<Request> failed = new ArrayList<Request>();
        synchronized (this) {
            // Rechecked under the lock, since the state may have changed after setSessionState
            // read it.
            if (sessionState != SessionState.FAILED) {
                return;
            }
            for (Iterator<Request> i = waitingRequests.iterator(); i.hasNext();) {
                final Request request = i.next();
                // Requests still authenticating for themselves stay queued.
                if (!request.isAuthenticating()) {
                    failed.add(request);
                    i.remove();
                }
            }
        }
        for (Request request : failed) {
            request.failWaiting(new Exception("Session authentication failed"));
        }
    }

}
