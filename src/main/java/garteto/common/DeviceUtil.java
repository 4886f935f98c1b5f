package garteto.common;

import android.os.Build;

/**
 * Reads Build fields by reflection, so a field that the device's Android version lacks gives a
 * default instead of an error.
 */
public class DeviceUtil {
    
    public static int getApiLevel() {
        // Real API levels start at 1, so 0 means the field could not be read.
        return getStaticInt(Build.VERSION.class, "SDK_INT");
    }
    
    /**
     * @return the static int field, 0 when it cannot be read
     */
    public static int getStaticInt(Class<?> type, String field) {
        try {
            // getInt(null) because the field is static. Any failure, a missing field included,
            // gives 0.
            return type.getField(field).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
    
    /**
     * @return the static String field, "" when it cannot be read
     */
    public static String getStaticString(Class<?> type, String field) {
        try {
            return (String) type.getField(field).get(null);
        } catch (Exception e) {
            return "";
        }
    }
}
