package com.dorraro.pinch.util;

import android.util.Log;

/**
 * Log shortcuts. Calls without a tag log under the app's tag; a null message is logged as "null".
 */
public class LogUtils {
    private static final String TAG = "pinch";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf because Log refuses a null message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
