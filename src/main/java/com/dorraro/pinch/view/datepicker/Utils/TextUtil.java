package com.dorraro.pinch.view.datepicker.Utils;

import android.text.TextUtils;

/**
 * Only delegates to TextUtils, so whitespace-only text is not empty.
 */
public class TextUtil {

    /**
     * True for null or "" (as TextUtils.isEmpty).
     */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
