package com.dorraro.pinch.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtil {

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the window token is used, so any attached view of that window will do.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focuses the view and opens the keyboard for it.
     */
    public static void showKeyboard(Context context, View view) {
        // Focus comes first because the keyboard opens only for the view that holds input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * True when the keyboard is open over the activity: the window's visible part is shorter than
     * the screen by more than a quarter of it.
     */
    public static boolean isInputMethedShow(Activity activity) {
        // Uses the same quarter-of-height threshold as SoftKeyBoardListener.
        return SoftKeyBoardListener.keyboardHeight(activity.getWindow().getDecorView()) > 0;
    }
}
