package garteto.common;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public class StorageChecker {
    
    /**
     * True when external storage (the SD card) is mounted for reading and writing.
     */
    public static boolean isAvailable() {
        // A read-only mount reports a different state, so it counts as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
    
    /**
     * Free space of the phone's internal storage, where the app keeps its files, in megabytes.
     */
    public static long getFreeSpace(Context context) {
        StatFs stat = new StatFs(context.getFilesDir().getPath());
        // Whole megabytes, rounded down; e.g. 1,572,864 free bytes give 1.
        return stat.getAvailableBytes() / (1024 * 1024);
    }
}
