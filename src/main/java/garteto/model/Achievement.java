/*
 * Parses one achievement record from a JSON object into title, goal, app, image and award fields,
 * and marks what it targets. Both constructors set a target type of level and an empty award list
 * before any parsing, so a record that lacks those keys keeps those defaults. Awards are not
 * parsed here: each award id string is handed to the award provider held by the AppSettings
 * singleton, which must be set before parsing or the awards are skipped.
 */
package garteto.model;

import java.util.ArrayList;

import garteto.session.AppSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Achievement
{
    private int id;
    private String title;
    private String goal;
    private int appMode;
    private int appId;
    private String achievedImage;
    private String unachievedImage;
    private ArrayList awards;
    private TargetType type;
    
    public Achievement() {
        this.awards = new ArrayList();
        this.type = TargetType.level;
    }
    
    public Achievement(final JSONObject jsonObject) throws JSONException {
        this.awards = new ArrayList();
        this.type = TargetType.level;
        this.parseJson(jsonObject);
    }
    
    /**
     * Copies only the keys that are present, so absent keys leave earlier values as they are. A
     * call on an object that already holds awards appends to its award list.
     */
    public void parseJson(final JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("id")) {
            this.setId(jsonObject.getInt("id"));
        }
        if (jsonObject.has("title")) {
            this.title = jsonObject.getString("title");
        }
        if (jsonObject.has("goal")) {
            this.goal = jsonObject.getString("goal");
        }
        if (jsonObject.has("app_mode")) {
            this.appMode = jsonObject.getInt("app_mode");
        }
        if (jsonObject.has("app_id")) {
            this.appId = jsonObject.getInt("app_id");
        }
        if (jsonObject.has("achieved_image")) {
            this.setAchievedImage(jsonObject.getString("achieved_image"));
        }
        if (jsonObject.has("unachieved_image")) {
            this.setUnachievedImage(jsonObject.getString("unachieved_image"));
        }
        // With no provider set, any "awards" array in the JSON is ignored and the list stays as it
        // was.
        final AwardProvider awardProvider = AppSettings.getInstance().getAwardProvider();
        if (awardProvider != null && jsonObject.has("awards")) {
            final JSONArray jsonArray = jsonObject.getJSONArray("awards");
            for (int i = 0; i < jsonArray.length(); ++i) {
                // Each entry must be a string id. The provider's result is added even if it is
                // null.
                this.awards.add(awardProvider.getAward(jsonArray.getString(i)));
            }
        }
        // The type text must exactly match one of game, level or user. Any other text makes
        // valueOf throw an IllegalArgumentException.
        if (jsonObject.has("type")) {
            this.type = TargetType.valueOf(jsonObject.getString("type"));
        }
    }
    
    public void setId(final int id) {
        this.id = id;
    }
    
    public void setAchievedImage(final String achievedImage) {
        this.achievedImage = achievedImage;
    }
    
    public void setUnachievedImage(final String unachievedImage) {
        this.unachievedImage = unachievedImage;
    }
}
