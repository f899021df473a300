package com.dorraro.pinch.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Outlined text (the gift count "x3"): the text is drawn once as a dark stroke, then filled in its
 * own colour on top.
 */
public class MagicTextView extends AppCompatTextView {

    private boolean stroking;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saved first, since the stroke pass overwrites the text colour.
        ColorStateList fill = getTextColors();
        Paint paint = getPaint();
        // True across both setTextColor calls, so neither of them asks for a redraw.
        stroking = true;
        paint.setStyle(Paint.Style.STROKE);
        // An eighth of the text size, e.g. 24 px text gets a 3 px outline.
        paint.setStrokeWidth(getTextSize() / 8);
        setTextColor(Color.parseColor("#B3000000"));
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        // Restoring the saved list also brings back any per-state colours.
        setTextColor(fill);
        stroking = false;
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // setTextColor inside onDraw would ask for another frame without end
        if (!stroking) {
            super.invalidate();
        }
    }
}
