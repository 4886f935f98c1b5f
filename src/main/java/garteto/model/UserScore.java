/*
 * Holds a score read from JSON: an id and a point total, with points starting at 0.
 */
package garteto.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserScore
{
    private int id;
    private int points;
    
    public UserScore() {
        this.points = 0;
    }
    
    public UserScore(final JSONObject jsonObject) throws JSONException {
        this.points = 0;
        this.parseJson(jsonObject);
    }
    
    /**
     * Only present keys overwrite fields. A missing id stays 0 on a new object.
     */
    public void parseJson(final JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("id")) {
            this.id = jsonObject.getInt("id");
        }
        if (jsonObject.has("points")) {
            this.points = jsonObject.getInt("points");
        }
    }
    
    public int getId() {
        return this.id;
    }
}
