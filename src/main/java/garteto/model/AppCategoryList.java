/*
 * Builds a list of AppCategory objects from a JSON array, one per element, in array order.
 */
package garteto.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AppCategoryList
{
    private ArrayList categories;
    
    public AppCategoryList() {
        this.categories = new ArrayList();
    }
    
    public AppCategoryList(final JSONArray jsonArray) throws JSONException {
        this.categories = new ArrayList();
        this.parseCategories(jsonArray);
    }
    
    /**
     * Appends to any categories already held. A failing element throws after earlier elements were
     * added.
     */
    public void parseCategories(final JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); ++i) {
            this.categories.add(new AppCategory(jsonArray.getJSONObject(i)));
        }
    }
    
    /**
     * Hands out the internal list itself, so changes made by a caller show up here.
     */
    public List getCategories() {
        return this.categories;
    }
}
