/*
 * The constructor reads the label and icon from the layout attributes, then builds the children in
 * code. This vertical layout holds a horizontal row of label, value and arrow, with a divider view
 * under it. The value text, the arrow and the divider are kept in fields so the setters can change
 * them later. The label and icon are set only here.
 */
package com.dorraro.pinch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: the label (android:text, with an optional android:drawableLeft icon) on the
 * left, a value text and a "more" arrow on the right, and a divider line below.
 */
public class TextImageLayout extends LinearLayout {

    private final TextView rightText;
    private final TextView rightImage;
    private final View bottomLine;

    public TextImageLayout(Context context) {
        this(context, null);
    }

    public TextImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attribute ids in ascending order, as obtainStyledAttributes needs
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.drawableLeft});
        CharSequence label = a.getText(0);
        Drawable icon = a.getDrawable(1);
        a.recycle();
        // One dp in whole pixels, truncated, and each size below is a multiple of it. E.g. at
        // density 2.75 it is 2, so 16 dp of padding becomes 32 px, not 44.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(16 * dp, 0, 16 * dp, 0);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 50 * dp));

        TextView leftText = new TextView(context);
        leftText.setText(label);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftText.setTextColor(Color.parseColor("#333333"));
        leftText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        leftText.setCompoundDrawablePadding(10 * dp);
        // Width 0 with weight 1 lets the label take all the space the value and arrow leave,
        // pushing them to the right edge.
        row.addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rightText.setTextColor(Color.parseColor("#999999"));
        row.addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        rightImage = new TextView(context);
        // The arrow is a text character, so hiding it hides only this view, and the value text
        // moves to the right edge.
        rightImage.setText("\u203A");
        rightImage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        rightImage.setTextColor(Color.parseColor("#BBBBBB"));
        rightImage.setPadding(8 * dp, 0, 0, 0);
        row.addView(rightImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // Half a dp, but never under one pixel: at density 1, dp / 2 is 0 and the line is still 1
        // px.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp / 2));
        // The same 16 dp as the row's left padding, so the divider starts under the label.
        lineParams.leftMargin = 16 * dp;
        addView(bottomLine, lineParams);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public String getRightText() {
        // Returns an empty string, not null, when no value was set.
        return rightText.getText().toString();
    }

    public void setRightImageVisible(int visibility) {
        rightImage.setVisibility(visibility);
    }

    public void setBottomLine(boolean show) {
        bottomLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
