package com.dorraro.pinch.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Text helpers: spans over a range [start, end) of a text, number and time formats, and length
 * limits counted in characters (an emoji counts once and is never cut in half).
 */
public class StringUtils {

    public static SpannableString converTextColor(String text, int start, int end, int color) {
        return converMsgTextColor(new SpannableString(text), start, end, color);
    }

    public static SpannableString converMsgTextColor(SpannableString text, int start, int end, int color) {
        // Sets the span on the given object and returns that same object; no copy is made. Text
        // typed later at either edge is not covered. A range outside the text throws.
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * @param sp text size in sp
     */
    public static SpannableString converTextSize(String text, int start, int end, int sp) {
        return converTextSize(new SpannableString(text), start, end, sp);
    }

    public static SpannableString converTextSize(SpannableString text, int start, int end, int sp) {
        // true makes the size scale with screen density.
        text.setSpan(new AbsoluteSizeSpan(sp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * Shows the drawable (its bounds set by the caller) in place of the range.
     */
    public static SpannableString converDrawable(SpannableString text, int start, int end, Drawable drawable) {
        text.setSpan(new ImageSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static SpannableString converMsgBitmap(Context context, SpannableString text, int start, int end, Bitmap bitmap) {
        text.setSpan(new ImageSpan(context, bitmap), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * One decimal place, e.g. 2.5f gives "2.5" and 3 gives "3.0".
     */
    public static String getDecimal(float value) {
        return getDecimalPattern(value, 1);
    }

    /**
     * The value with the given number of decimal places, rounded half-even.
     */
    public static String getDecimalPattern(float value, int digits) {
        StringBuilder pattern = new StringBuilder("0");
        if (digits > 0) pattern.append('.');
        for (int i = 0; i < digits; i++) pattern.append('0');
        // The default locale's symbols are used, so the decimal point may come out as a comma.
        return new DecimalFormat(pattern.toString()).format(value);
    }

    /**
     * True when the text has more than max characters.
     */
    public static boolean checkCharLength(String text, int max) {
        // Counts code points: "a" followed by one emoji has length 3 but counts as 2.
        return text.codePointCount(0, text.length()) > max;
    }

    /**
     * The text's first max characters.
     */
    public static String getWholeText(String text, int max) {
        if (!checkCharLength(text, max)) return text;
        // offsetByCodePoints keeps a surrogate pair whole at the cut.
        return text.substring(0, text.offsetByCodePoints(0, max));
    }

    /**
     * Formats a duration in milliseconds by the pattern, e.g. 65000 with "mm:ss" gives "01:05".
     */
    public static String formatTime2Str(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // GMT so the local time-zone offset does not shift the duration. With "HH", 24 hours or
        // more wrap around to 00.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }
}
