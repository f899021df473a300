package com.dorraro.pinch.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Saves the bitmap in the temporary folder, as PNG when the name ends in ".png" and JPEG
     * otherwise, and returns the file's path (null when it could not be written). Only the last
     * part of a name that holds slashes (e.g. built from a URL) is used.
     */
    public static String writeBitmap(Context context, Bitmap bitmap, String fileName) {
        // A file of the same name in the folder is overwritten.
        File file = new File(StorageUtils.getTempCompress(context), new File(fileName).getName());
        // The check is case-sensitive, so ".PNG" is saved as JPEG. PNG ignores the quality of 90.
        Bitmap.CompressFormat format = fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e("FileUtils", "writeBitmap " + fileName + ": " + e);
            return null;
        }
    }
}
