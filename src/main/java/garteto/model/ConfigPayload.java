package garteto.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's configuration from the "app_ext" section of the session answer: the offered update
 * (version, package, title, message, forced or not), extras, app settings and ad parameters.
 */
public class ConfigPayload
{
    /**
     * The whole object is kept so getAdParams can read ad_params only when asked.
     */
    private final JSONObject json;
    private String title;
    private String updateMessage;
    private String packageName;
    private int versionCode;
    private boolean forceUpdate;
    private JSONObject extras;
    private JSONObject settings;
    
    /**
     * Missing keys leave null, 0 or false.
     */
    public ConfigPayload(final JSONObject jsonObject) {
        this.json = jsonObject;
        // Null, not an empty string, marks an absent title, message or package.
        this.title = jsonObject.optString("title", null);
        this.updateMessage = jsonObject.optString("message", null);
        this.packageName = jsonObject.optString("package", null);
        // 0 stands for no version code.
        this.versionCode = jsonObject.optInt("version_code", 0);
        this.forceUpdate = jsonObject.optBoolean("force_update", false);
        this.extras = jsonObject.optJSONObject("extras");
        // extras and settings are null, not empty, when missing or not objects.
        this.settings = jsonObject.optJSONObject("settings");
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public String getUpdateMessage() {
        return this.updateMessage;
    }
    
    /**
     * Package of the market page an update notification opens.
     */
    public String getPackageName() {
        return this.packageName;
    }
    
    public int getVersionCode() {
        return this.versionCode;
    }
    
    public boolean isForceUpdate() {
        return this.forceUpdate;
    }
    
    /**
     * Null when the config has no "extras" object.
     */
    public JSONObject getExtras() {
        return this.extras;
    }
    
    /**
     * The app's settings ("settings" object, for example "picsin_package"); null when absent.
     */
    public JSONObject getSettingsJson() {
        return this.settings;
    }
    
    /**
     * The ad parameters ("ad_params" object); null when absent, JSONException when the value is
     * not an object.
     */
    public JSONObject getAdParams() throws JSONException {
        if (!this.json.has("ad_params")) {
            return null;
        }
        // Unlike the opt getters above, getJSONObject throws when ad_params is present but not an
        // object.
        return this.json.getJSONObject("ad_params");
    }
}
