package com.dorraro.pinch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The tab row of the home page: its children are the tab titles, and a bar under them follows the
 * pager. scroll(position, offset) takes the pager's onPageScrolled values, so the bar slides from
 * the title at position toward the next one as offset goes from 0 to 1.
 */
public class TabIndicator extends LinearLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPosition;
    private float mOffset;

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar is drawn over the children, so this layout draws even without a background.
        setWillNotDraw(false);
        mPaint.setColor(0xFFFF3F7F);
    }

    public void scroll(int position, float offset) {
        mPosition = position;
        mOffset = offset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the bar lies on top of them.
        super.dispatchDraw(canvas);
        // A position outside the children, such as before any title is added, draws no bar.
        if (mPosition < 0 || mPosition >= getChildCount()) {
            return;
        }
        View current = getChildAt(mPosition);
        float center = (current.getLeft() + current.getRight()) / 2f;
        if (mOffset > 0 && mPosition + 1 < getChildCount()) {
            View next = getChildAt(mPosition + 1);
            // Moves linearly between the two centers: centers 100 and 300 with offset 0.25 give
            // 150.
            center += ((next.getLeft() + next.getRight()) / 2f - center) * mOffset;
        }
        float density = getResources().getDisplayMetrics().density;
        float halfWidth = 10 * density;
        // A bar 20 dp wide and 3 dp tall along the bottom edge.
        canvas.drawRect(center - halfWidth, getHeight() - 3 * density, center + halfWidth, getHeight(), mPaint);
    }
}
