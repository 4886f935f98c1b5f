package garteto.common;

import android.content.Context;

/**
 * Finds the app's resources by name, so library code needs no R class of the app.
 */
public class ResourceLookup {
    
    public static boolean hasResource(Context context, String type, String name) {
        return getResourceId(context, type, name) != 0;
    }
    
    /**
     * @return the id of the resource, 0 when the app has none of that type and name
     */
    public static int getResourceId(Context context, String type, String name) {
        // Searches the running app's package, so calls from library code find the app's resources,
        // not the library's.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
    
    /**
     * Id of the string resource with this name.
     */
    public static int getResourceId(Context context, String stringName) {
        // A missing string yields 0, and passing 0 to getString throws.
        return getResourceId(context, "string", stringName);
    }
    
    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, "drawable", name);
    }
}
