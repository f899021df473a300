/*
 * Lays out its children in a square whose side is its own measured width; the height it is offered
 * is ignored.
 */
package com.dorraro.pinch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout( Context context ) {
        super(context);
    }

    public SquareLayout( Context context, AttributeSet attrs ) {
        super(context, attrs);
    }

    public SquareLayout( Context context, AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        // 保证这个View是个正方形
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int heightMeasureSpecPlus = getMeasuredWidth();
        getMeasuredHeight();
        // For example, with 300px of width and 500px of height offered, both specs become EXACTLY
        // 300, so this view and its children are measured at 300 by 300.
        int heightMeasureSpecPlus2 = MeasureSpec.makeMeasureSpec(heightMeasureSpecPlus, MeasureSpec.EXACTLY);
        // 让child view按方形的宽高重新测量一下
        super.onMeasure(heightMeasureSpecPlus2, heightMeasureSpecPlus2);

    }
}
