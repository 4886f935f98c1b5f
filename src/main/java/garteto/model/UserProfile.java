/*
 * Parses a user's profile from JSON: id, install and last-used dates, play count, two preference
 * objects and two currency balances. The dates are parsed with the shared DateFormats.dateFormat.
 * The preference fields arrive as JSON text that is parsed a second time into objects.
 */
package garteto.model;

import java.util.Date;

import garteto.common.DateFormats;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile
{
    private int id;
    private Date installDate;
    private Date lastUsedAt;
    private int totalPlays;
    private JSONObject userPrefs;
    private JSONObject appPrefs;
    private int balanceCurrency1;
    private int balanceCurrency2;
    
    /**
     * The preference objects start as empty JSON objects, not null, so a profile without those
     * keys still has usable preferences.
     */
    public UserProfile(final JSONObject jsonObject) throws JSONException {
        this.id = 0;
        this.installDate = null;
        this.lastUsedAt = null;
        this.totalPlays = 0;
        this.userPrefs = new JSONObject();
        this.appPrefs = new JSONObject();
        this.balanceCurrency1 = 0;
        this.balanceCurrency2 = 0;
        this.parseJson(jsonObject);
    }
    
    public void parseJson(final JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("id")) {
            this.id = jsonObject.getInt("id");
        }
        // Both dates share one try block, so a bad install_date also skips last_used_at. Any parse
        // error is swallowed and the dates stay as they were.
        try {
            if (jsonObject.has("install_date")) {
                this.installDate = DateFormats.dateFormat.parse(jsonObject.getString("install_date"));
            }
            if (jsonObject.has("last_used_at")) {
                this.lastUsedAt = DateFormats.dateFormat.parse(jsonObject.getString("last_used_at"));
            }
        }
        catch (Exception ex) {}
        if (jsonObject.has("total_plays")) {
            this.totalPlays = jsonObject.getInt("total_plays");
        }
        // The value is read as a string holding JSON. An empty string becomes "{}", which gives an
        // empty object. Malformed text throws a JSONException from the JSONObject constructor.
        if (jsonObject.has("user_prefs")) {
            String userPrefsText = jsonObject.getString("user_prefs");
            if (userPrefsText == null || "".equals(userPrefsText)) {
                userPrefsText = "{}";
            }
            this.userPrefs = new JSONObject(userPrefsText);
        }
        if (jsonObject.has("app_prefs")) {
            String appPrefsText = jsonObject.getString("app_prefs");
            if (appPrefsText == null || "".equals(appPrefsText)) {
                appPrefsText = "{}";
            }
            this.appPrefs = new JSONObject(appPrefsText);
        }
        // These keys are read exactly as written, "ballance" included. JSON spelled differently
        // leaves both balances at 0.
        if (jsonObject.has("ballance_currency1")) {
            this.balanceCurrency1 = jsonObject.getInt("ballance_currency1");
        }
        if (jsonObject.has("ballance_currency2")) {
            this.balanceCurrency2 = jsonObject.getInt("ballance_currency2");
        }
    }
}
