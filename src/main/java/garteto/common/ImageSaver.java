package garteto.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.taldetor.android.AppLog;

/**
 * Writes pictures to external storage. With addToGallery the media scanner is told about the new
 * file, so it shows in the gallery.
 */
public class ImageSaver {
    
    private static final String logTag = ImageSaver.class.getSimpleName() + " - ";
    
    /**
     * Writes the bitmap to external storage/folder/fileName; a fileName that is the path of an
     * earlier save keeps only its name, so the same file is written again.
     * @return the file written, null when writing failed
     */
    public static File save(String folder, String fileName, Bitmap bitmap, Activity activity,
            Bitmap.CompressFormat format, boolean addToGallery) {
        // Folder parts in fileName are dropped; e.g. "/a/b/recent_1" becomes "recent_1", written
        // inside folder.
        File file = new File(folderFile(folder), new File(fileName).getName());
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the top value; lossless formats such as PNG ignore it.
            bitmap.compress(format, 100, fos);
            fos.close();
        } catch (IOException e) {
            AppLog.error(logTag, "saving " + file + " failed", e);
            return null;
        }
        // The scan is requested only after the stream is closed, so the scanner sees the complete
        // file.
        scan(activity, file, addToGallery);
        return file;
    }
    
    /**
     * Copies the stream to external storage/folder/fileName and closes it; a null folder writes
     * to the top of external storage.
     * @return the file written, null when writing failed
     */
    public static File saveImage(Activity activity, String folder, String fileName, InputStream in,
            boolean addToGallery) {
        File file = new File(folderFile(folder), fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
            } finally {
                fos.close();
                in.close();
            }
        } catch (IOException e) {
            AppLog.error(logTag, "saving " + file + " failed", e);
            return null;
        }
        scan(activity, file, addToGallery);
        return file;
    }
    
    public static boolean isStorageWritable(Context context) {
        return StorageChecker.isAvailable();
    }
    
    private static File folderFile(String folder) {
        File dir = Environment.getExternalStorageDirectory();
        // A null folder means the top of external storage, which is used as it is and never
        // created here.
        if (folder != null) {
            dir = new File(dir, folder);
            // The result of mkdirs is not used; if the folder is missing, opening the file throws
            // and the save returns null.
            dir.mkdirs();
        }
        return dir;
    }
    
    private static void scan(Context context, File file, boolean addToGallery) {
        if (addToGallery) {
            // Null MIME types let the scanner infer the type from the file extension; no
            // completion listener is passed.
            MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
        }
    }
}
