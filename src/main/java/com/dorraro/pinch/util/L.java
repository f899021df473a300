package com.dorraro.pinch.util;

import android.util.Log;

/**
 * Short name for LogUtils, used with an explicit tag.
 */
public class L extends LogUtils {

    public static void i(String tag, String msg) {
        // String.valueOf lets a null message be logged, as in LogUtils.
        Log.i(tag, String.valueOf(msg));
    }
}
