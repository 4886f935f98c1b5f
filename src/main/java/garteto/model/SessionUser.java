/*
 * Holds the user's id, device id, Facebook token and login flag. readJson changes only the id and
 * token. The device id, the login flag and a replacement token come only through the setters.
 * Reading the same section twice leaves the same values.
 */
package garteto.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user of the session; filled from the "user" section of the session answer.
 */
public class SessionUser
{
    /**
     * Stays null until a user section with an "id" key has been read.
     */
    private String id;
    private String deviceId;
    private String facebookToken;
    private boolean loggedIn;
    
    public SessionUser() {
        this.id = null;
        this.deviceId = null;
        this.facebookToken = null;
        this.loggedIn = false;
    }
    
    /**
     * Keys that are missing keep their previous values.
     */
    public void readJson(final JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("id")) {
            this.id = jsonObject.getString("id");
        }
        // A token set earlier through setFacebookToken is overwritten only when the answer carries
        // this key.
        if (jsonObject.has("facebook_token")) {
            this.facebookToken = jsonObject.getString("facebook_token");
        }
    }
    
    public String getId() {
        return this.id;
    }
    
    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }
    
    public String getFacebookToken() {
        return this.facebookToken;
    }
    
    public void setFacebookToken(final String facebookToken) {
        this.facebookToken = facebookToken;
    }
    
    public void setLoggedIn(final boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
