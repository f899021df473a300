package com.dorraro.pinch.util;

import android.content.Context;

import java.io.File;

/**
 * Folders under the app's cache (the external one when there is one): downloaded games, gift
 * effects, and temporary files (compressed images, share icons, recordings).
 */
public class StorageUtils {

    private static File cacheDir(Context context, String name) {
        // Falls back to the internal cache when there is no external one.
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(root, name);
        // The result is ignored because the folder usually exists already.
        dir.mkdirs();
        return dir;
    }

    public static File getGameCacheFileDir(Context context) {
        return cacheDir(context, "game");
    }

    public static File getGiftCacheFileDir(Context context) {
        return cacheDir(context, "gift");
    }

    /**
     * Path of the temporary folder, without a trailing slash.
     */
    public static String getTempCompress(Context context) {
        return cacheDir(context, "temp_compress").getAbsolutePath();
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void deleteTree(File file) {
        // Null for a plain file, so the recursion stops there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        // Children go first because a folder must be empty to be deleted.
        file.delete();
    }
}
