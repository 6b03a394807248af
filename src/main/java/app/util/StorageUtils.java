package app.util;

import android.content.Context;

import java.io.File;

/**
 * The app's storage root: its external files folder, or its internal one when there is no
 * external storage.
 */
public class StorageUtils {

    public static File getStorageRoot(Context context) {
        File root = context.getExternalFilesDir(null);
        return root != null ? root : context.getFilesDir();
    }

    /** Makes the folder and its parents when missing; true when it exists afterwards. */
    public static boolean ensureDirectory(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }
}
