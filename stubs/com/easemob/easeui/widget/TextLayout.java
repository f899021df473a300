// Stand-in for com.easemob.easeui.widget.TextLayout (EaseUI widget, not served).
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A row laid out as a LinearLayout of the text views its layout puts in it. */
public class TextLayout extends LinearLayout {
    public TextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
