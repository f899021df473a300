/*
 * The constructor styles this text view as a badge: red rounded background, small white centred
 * text and side padding. setMessageCount then sets the text and the visibility together.
 */
package com.dorraro.pinch.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * The red unread badge on the message tab.
 */
public class MessageView extends AppCompatTextView {

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#FF3B30"));
        // A 100 px radius fully rounds the ends of any badge up to 200 px tall, giving a pill or a
        // circle.
        badge.setCornerRadius(100);
        setBackground(badge);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }

    /**
     * Shows the count ("99+" above 99); hidden at 0.
     */
    public void setMessageCount(int count) {
        // E.g. 150 shows "99+"; a count of 0 or less still sets its text but hides the badge.
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
