/*
 * Toggles a label TextView on click, holding only that view and not the fragment.
 */
package com.dorraro.pinch.watching;

import android.view.View;
import android.widget.TextView;

final class ScreenShareLabelClickListener implements View.OnClickListener {
    private final TextView textView;

    private ScreenShareLabelClickListener(TextView textView) {
        this.textView = textView;
    }

    public static View.OnClickListener create(TextView textView) {
        return new ScreenShareLabelClickListener(textView);
    }

    @Override
    public void onClick(View v) {
        // VISIBLE becomes GONE, while GONE or INVISIBLE both become VISIBLE.
        textView.setVisibility(textView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
