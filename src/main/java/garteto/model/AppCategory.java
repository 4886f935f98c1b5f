/*
 * Holds one app category read from JSON: its id, category key, market query, display name and the
 * apps it lists, each parsed into an AppInfo. The raw JSON object is kept alongside the parsed
 * fields.
 */
package garteto.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppCategory
{
    /**
     * Integer rather than int, so null means the JSON had no id.
     */
    private Integer id;
    private String category;
    private String marketQuery;
    private String name;
    private ArrayList apps;
    /**
     * Keeps a reference to the last object passed to parseJson.
     */
    private JSONObject json;
    
    public AppCategory() {
        this.id = null;
        this.category = null;
        this.marketQuery = null;
        this.name = null;
        this.apps = new ArrayList();
        this.json = null;
    }
    
    public AppCategory(final JSONObject jsonObject) throws JSONException {
        this.id = null;
        this.category = null;
        this.marketQuery = null;
        this.name = null;
        this.apps = new ArrayList();
        this.json = null;
        this.parseJson(jsonObject);
    }
    
    /**
     * Only present keys overwrite fields. The apps list is appended to, so parsing the same JSON
     * twice lists each app twice.
     */
    public void parseJson(final JSONObject json) throws JSONException {
        this.json = json;
        if (json.has("id")) {
            this.id = json.getInt("id");
        }
        if (json.has("market_query")) {
            this.marketQuery = json.getString("market_query");
        }
        if (json.has("category")) {
            this.category = json.getString("category");
        }
        if (json.has("name")) {
            this.name = json.getString("name");
        }
        if (json.has("apps")) {
            final JSONArray jsonArray = json.getJSONArray("apps");
            for (int i = 0; i < jsonArray.length(); ++i) {
                // Each array element must be a JSON object. An element of any other kind throws a
                // JSONException and stops the parse partway.
                this.apps.add(new AppInfo(jsonArray.getJSONObject(i)));
            }
        }
    }
    
    public String getCategory() {
        return this.category;
    }
    
    public String getName() {
        return this.name;
    }
}
