/*
 * Stores JSON objects and arrays in the app's private storage, one value per file name. Reads fall
 * back to a default supplied by the caller when the file is missing, empty or cannot be parsed.
 * Writes replace the whole file with the value's UTF-8 text, and writing null deletes the file
 * instead. The class keeps no state, so one instance can serve any number of files.
 */
package garteto.common;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import com.taldetor.android.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileJsonStore {
   
    private static final String logTag = FileJsonStore.class.getSimpleName() + 
            " - ";
   
    /**
     * Any exception, including a missing file, leaves defaultVal as the result. So null comes back
     * only when the caller passes null as the default.
     */
    public JSONObject readJsonObject(Context context, String fileName, JSONObject defaultVal) {
        JSONObject jsonVal = defaultVal;
        try {
            FileInputStream fis = context.openFileInput(fileName);
            // The whole file goes into one buffer before parsing. An empty file gives a
            // zero-length buffer and keeps the default.
            byte[] data = new byte[fis.available()];
            fis.read(data);
            fis.close();
            String strVal = new String(data);
            if (strVal != null && strVal.length() > 0) {
                jsonVal = new JSONObject(strVal);
            }
        } catch (Exception e) {
            // ignore
        }
        return jsonVal;
    }
    
    /**
     * Returns true after a successful write or a deletion. Returns false, after logging, when
     * opening or writing the file throws.
     */
    public boolean writeJsonObject(Context context, String fileName, JSONObject json) {
        if (json == null) {
            // json is null; we can just delete the file
            context.deleteFile(fileName);
            return true;
        }
        FileOutputStream fos;
        try {
            fos = context.openFileOutput(fileName, 
                    Context.MODE_PRIVATE); // this will overwrite
            try {
                fos.write(json.toString().getBytes("UTF-8"));
            } finally {
                // Closing in finally releases the file even if write throws. That exception then
                // reaches the outer catch and the method returns false.
                fos.close();
            }
            return true;
        } catch (Exception e) {
            AppLog.error(logTag, "putJsonForKey() failed", e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses the same fallback rules as readJsonObject but parses the text as an array, so a file
     * holding a JSON object also returns the default.
     */
    public JSONArray readJsonArray(Context context, String fileName, JSONArray defaultVal) {
        JSONArray jsonVal = defaultVal;
        try {
            FileInputStream fis = context.openFileInput(fileName);
            byte[] data = new byte[fis.available()];
            fis.read(data);
            fis.close();
            String strVal = new String(data);
            if (strVal != null && strVal.length() > 0) {
                jsonVal = new JSONArray(strVal);
            }
        } catch (Exception e) {
            // ignore
        }
        return jsonVal;
    }

    /**
     * Null deletes the file; returns false when the array could not be written.
     */
    public boolean writeJsonArray(Context context, String fileName, JSONArray jsonVal) {
        if (jsonVal == null) {
            // json is null; we can just delete the file
            context.deleteFile(fileName);
            return true;
        }
        FileOutputStream fos;
        try {
            fos = context.openFileOutput(fileName, 
                    Context.MODE_PRIVATE); // this will overwrite
            try {
                fos.write(jsonVal.toString().getBytes("UTF-8"));
            } finally {
                fos.close();
            }
        } catch (UnsupportedEncodingException uee) {
            // Only the encoding failure is logged through AppLog. The two file errors below only
            // print their stack traces.
            AppLog.error(logTag, "putJsonForKey() failed", uee);
            return false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Reached only when both the write and the close succeed.
        return true;
    }
}
