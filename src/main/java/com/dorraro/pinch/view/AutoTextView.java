/*
 * Shrinks the text size so the current text fits on one line inside the view's width, refitting
 * whenever the view's size or its text changes.
 */
package com.dorraro.pinch.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 自动缩放textView
 */

public class AutoTextView extends AppCompatTextView {
    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Measures the text with a copy of the view's paint against the width minus padding and a 20
     * px margin. If the text is wider, the size is divided by the overflow ratio, e.g. 300 px of
     * text in 200 px turns a 30 px size into 20 px. Text that fits has its current size set again
     * unchanged.
     */
    private void refitText(String text, int textWidth) {
        // Skipped until the view has a width, for example for text set before layout.
        if (text == null || textWidth <= 0) {
            return;
        }
        Paint textPaint = new Paint();
        textPaint.set(getPaint());
        textPaint.setTypeface(getPaint().getTypeface());
        int needWidth = getWidth() - this.getPaddingLeft() - this.getPaddingRight() - 20;
        Rect mBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), mBounds);
        int textWidthPreb = mBounds.width();
        float textSize = getTextSize();
        float rate = (float) textWidthPreb / needWidth;
        if (rate > 1.0f) {
            textSize = textSize / rate;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refitText(this.getText().toString(), w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Uses the current width, since a text change carries no size.
        refitText(text.toString(), getWidth());
    }
}
