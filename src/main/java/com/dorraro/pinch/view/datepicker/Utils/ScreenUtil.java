/*
 * Wraps a context to read the screen width through DisplayUtil; getInstance builds a new wrapper
 * on each call, and the wrapper holds only that context.
 */
package com.dorraro.pinch.view.datepicker.Utils;

import android.content.Context;

import com.dorraro.pinch.util.DisplayUtil;

/**
 * The screen's size, for a context.
 */
public class ScreenUtil {
    private final Context context;

    private ScreenUtil(Context context) {
        this.context = context;
    }

    public static ScreenUtil getInstance(Context context) {
        return new ScreenUtil(context);
    }

    /**
     * In pixels.
     */
    public int getScreenWidth() {
        // Element 0 of DisplayUtil's array, cut to an int.
        return (int) DisplayUtil.getScreenWH(context)[0];
    }
}
