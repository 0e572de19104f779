/*
 * Picks the app's download folder, "videodownloader" under external storage when it is mounted and
 * under the data directory otherwise, and can create it.
 */
package app.downloader;

import android.os.Environment;

import java.io.File;

public abstract class StorageUtils {
    private static String FOLDER_NAME = "videodownloader";

    /**
     * Returns false when the folder already exists, and otherwise the result of mkdirs, so false
     * can also mean creation failed.
     */
    public static boolean createAppDirectory() {
        File d = new File(getStorageFolder());
        if (d.exists()) {
            return false;
        }
        return d.mkdirs();
    }

    private static String getInternalRoot() {
        return Environment.getDataDirectory().getAbsolutePath();
    }

    /**
     * The mount state is checked on every call, so the folder can change between calls.
     */
    public static String getStorageFolder() {
        return (isExternalMounted())
                ? getExternalRoot() + File.separator + FOLDER_NAME
                : getInternalRoot() + File.separator + FOLDER_NAME;
    }

    private static String getExternalRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
