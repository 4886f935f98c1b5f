/*
 * Holds a location as strings: country, country code, city, place, longitude and latitude. It can
 * be read from JSON and written back to JSON. Which keys toJson writes depends on how the object
 * was built: fields left null are omitted, and fields read from JSON are never null.
 */
package garteto.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationInfo
{
    private String country;
    private String countryCode;
    private String city;
    private String place;
    private String longitude;
    private String latitude;
    
    public LocationInfo() {
        this.country = null;
        this.countryCode = null;
        this.city = null;
        this.place = null;
        this.longitude = null;
        this.latitude = null;
    }
    
    /**
     * optString yields "" for an absent key, so every field ends up non-null. For example,
     * {"city":"Rome"} gives an empty country. toJson then writes all six keys, five of them as "".
     */
    public LocationInfo(final JSONObject jsonObject) {
        this.country = null;
        this.countryCode = null;
        this.city = null;
        this.place = null;
        this.longitude = null;
        this.latitude = null;
        this.country = jsonObject.optString("country");
        this.countryCode = jsonObject.optString("country_code");
        this.city = jsonObject.optString("city");
        this.place = jsonObject.optString("place");
        this.longitude = jsonObject.optString("longitude");
        this.latitude = jsonObject.optString("latitude");
    }
    
    /**
     * Writes only non-null fields. After the no-argument constructor all six fields are null, so
     * the result is an empty object.
     */
    public JSONObject toJson() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        if (this.getCountry() != null) {
            jsonObject.put("country", this.getCountry());
        }
        if (this.getCountryCode() != null) {
            jsonObject.put("country_code", this.getCountryCode());
        }
        if (this.getCity() != null) {
            jsonObject.put("city", this.getCity());
        }
        if (this.getPlace() != null) {
            jsonObject.put("place", this.getPlace());
        }
        if (this.getLongitude() != null) {
            jsonObject.put("longitude", this.getLongitude());
        }
        if (this.getLatitude() != null) {
            jsonObject.put("latitude", this.getLatitude());
        }
        return jsonObject;
    }
    
    public String getCountry() {
        return this.country;
    }
    
    public String getCity() {
        return this.city;
    }
    
    public String getPlace() {
        return this.place;
    }
    
    public String getLongitude() {
        return this.longitude;
    }
    
    public String getLatitude() {
        return this.latitude;
    }
    
    public String getCountryCode() {
        return this.countryCode;
    }
}
