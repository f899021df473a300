package com.dorraro.pinch.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen sizes and dp conversion.
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Width and height of the screen in pixels.
     */
    public static float[] getScreenWH(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new float[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * For full-screen pages (BaseActivity.setDislpayMode(4)) whose content reaches under the status
     * bar: the placeholder view takes the status bar's height when fit is true, no height otherwise.
     */
    public static void statusBarFullScreenFit(Context context, View statusBar, boolean fit) {
        // The view must already have layout params from its parent.
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = fit ? getStatusBarHeight(context) : 0;
        statusBar.setLayoutParams(params);
    }

    private static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform defines no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
