package com.taldetor.android;

import android.util.Log;

/**
 * Static logging helpers for the library; every call goes to android.util.Log.
 */
public class AppLog {

    public static String TAG = "Taldetor";
    /**
     * A copy of TAG's value at class load; assigning TAG later leaves defaultTag as it was.
     */
    public static String defaultTag = TAG;

    /**
     * Joins the parts without separators, so callers put their own spaces between them.
     */
    public static void debug(Object... parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            // append(Object) writes a null part as "null".
            message.append(part);
        }
        Log.d(defaultTag, message.toString());
    }

    public static void error(String msg) {
        Log.e(defaultTag, msg);
    }

    /**
     * Unlike error(String), these log under the tag given, not defaultTag.
     */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
