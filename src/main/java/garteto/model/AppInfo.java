/*
 * Describes one app: numeric id, name, uid, type, package name and how many modes and levels it
 * has. It is built either from a uid alone or by parsing a JSON object.
 */
package garteto.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo
{
    private int id;
    private String name;
    private String uid;
    private String type;
    private String packageName;
    private int modeCount;
    private int levelCount;
    
    /**
     * All fields get their defaults before the null check, so the exception comes after they are
     * set. Mode and level counts start at 1, the id at -1.
     */
    public AppInfo(final String uid) {
        this.id = -1;
        this.name = null;
        this.uid = null;
        this.type = null;
        this.packageName = null;
        this.modeCount = 1;
        this.levelCount = 1;
        if (uid == null) {
            throw new IllegalArgumentException("uid must be passed");
        }
        this.uid = uid;
    }
    
    /**
     * Unlike the uid constructor, this one does not require a uid. A JSON object without "uid"
     * leaves it null.
     */
    public AppInfo(final JSONObject jsonObject) throws JSONException {
        this.id = -1;
        this.name = null;
        this.uid = null;
        this.type = null;
        this.packageName = null;
        this.modeCount = 1;
        this.levelCount = 1;
        this.parseJson(jsonObject);
    }
    
    public String getName() {
        return this.name;
    }
    
    public String getUid() {
        return this.uid;
    }
    
    public String getType() {
        return this.type;
    }
    
    /**
     * Copies only the keys that are present. For example, {"name":"A"} leaves id -1 and both
     * counts at 1.
     */
    public void parseJson(final JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("id")) {
            this.id = jsonObject.getInt("id");
        }
        if (jsonObject.has("name")) {
            this.name = jsonObject.getString("name");
        }
        if (jsonObject.has("uid")) {
            this.uid = jsonObject.getString("uid");
        }
        if (jsonObject.has("package")) {
            this.packageName = jsonObject.getString("package");
        }
        if (jsonObject.has("type")) {
            this.type = jsonObject.getString("type");
        }
        if (jsonObject.has("mode_count")) {
            this.modeCount = jsonObject.getInt("mode_count");
        }
        if (jsonObject.has("level_count")) {
            this.levelCount = jsonObject.getInt("level_count");
        }
    }
}
