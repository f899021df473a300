package com.dorraro.pinch.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over an activity, from the height of the window's
 * visible part.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private final View rootView;
    /**
     * Starts at 0, so a first layout without a keyboard reports nothing.
     */
    private int keyboardHeight;

    private SoftKeyBoardListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        rootView = activity.getWindow().getDecorView();
        // The listener is never removed and lives as long as the window's view tree, so
        // setListener keeps no reference.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = keyboardHeight(rootView);
                // A change between two non-zero heights calls keyBoardShow again with the new
                // height.
                if (height == keyboardHeight) return;
                if (height > 0) {
                    listener.keyBoardShow(height);
                } else {
                    // Hide reports the height the keyboard had before it closed.
                    listener.keyBoardHide(keyboardHeight);
                }
                keyboardHeight = height;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }

    /**
     * The part of the view's height the keyboard covers; 0 when what is hidden is less than a
     * quarter of it (the navigation bar, not a keyboard).
     */
    static int keyboardHeight(View rootView) {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int hidden = rootView.getHeight() - visible.bottom;
        // For example, a 2000 px root hiding 120 px gives 0, and hiding 800 px gives 800.
        return hidden > rootView.getHeight() / 4 ? hidden : 0;
    }
}
