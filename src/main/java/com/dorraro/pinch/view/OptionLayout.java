/*
 * A FrameLayout that paints an animated result bar behind its children. setProcess stores a fill
 * fraction and a status code, then invalidates. onDraw picks a color for the status and draws a
 * rounded rectangle whose width is fraction × view width × animation value. The animation value
 * climbs from 0 to 1 over 300 ms and redraws on each step. A background drawable must be set: its
 * bounds are used for clipping, and without one a FrameLayout skips onDraw.
 */
package com.dorraro.pinch.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorraro.pinch.util.DisplayUtil;

/**
 * 用于选择成功提示 （正确 或者 错误）
 *
 */
public class OptionLayout extends FrameLayout {

    private final String COLOR_ERROR = "#FFDFDED3";
    private final String COLOR_USER_ERROR = "#FFFF9E98";
    private final String COLOR_CORRECT = "#FF80FF96";
    /**
     * The status codes are consecutive values from 256 to 259. The correct argument of setProcess
     * must be one of them to get a colored bar.
     */
    public static final int STATUS_NORMAL = 256;
    public static final int STATUS_USER_ERROR = STATUS_NORMAL + 1;
    public static final int STATUS_CORRECT = STATUS_USER_ERROR + 1;
    public static final int STATUS_ERROR = STATUS_CORRECT + 1;
    public int mStatus_curr = STATUS_NORMAL;
    private int mRadius;
    /**
     * Fraction of the width to fill. For example, 0.5 on a 400 px view gives 200 px once the
     * animation ends.
     */
    private float mProcess;
    /**
     * Stops each redraw from starting a fresh animator.
     */
    private boolean isAnim;
    private float animValue;
    private int mWidth;

    public OptionLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public OptionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OptionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Corner radius of 5 dp, converted to pixels.
        mRadius = DisplayUtil.dp2px(context, 5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ShapeDrawable shapeDrawable;
        // STATUS_NORMAL and any unknown code fall to default and draw no bar.
        switch (mStatus_curr) {
            default:
                break;
            case STATUS_ERROR:
                shapeDrawable = createShape(COLOR_ERROR);
                drawBackground(canvas, shapeDrawable);
                break;
            case STATUS_USER_ERROR:
                shapeDrawable = createShape(COLOR_USER_ERROR);
                drawBackground(canvas, shapeDrawable);
                break;
            case STATUS_CORRECT:
                shapeDrawable = createShape(COLOR_CORRECT);
                drawBackground(canvas, shapeDrawable);
                break;
        }
        // The background is drawn before onDraw and the children after it, so the bar sits between
        // them.
        super.onDraw(canvas);
    }

    private void drawBackground(Canvas canvas, ShapeDrawable shapeDrawable) {
        canvas.save();
        // REPLACE sets the clip to the background bounds, ignoring any clip already on the canvas.
        canvas.clipRect(getBackground().getBounds(), Region.Op.REPLACE);
        // For example, mProcess 0.6, width 500 and animValue 0.5 give 150 px. The cast truncates
        // toward zero.
        int i = (int) (mProcess * mWidth * animValue);
        shapeDrawable.setBounds(0, 0, i, getHeight());
        shapeDrawable.draw(canvas);
        canvas.restore();
        // startAnim runs from drawing, so the first draw after setProcess starts the animator.
        // Once animValue reaches exactly 1f, the animator's end value, isAnim is cleared, and any
        // later redraw replays the fill from zero.
        startAnim();
        if (animValue == 1) {
            isAnim = false;
        }
    }

    /**
     * The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
     * bottom-left corners. Below 0.98 only the left corners are rounded, so a partial bar has a
     * square right edge; at 0.98 or more all four are rounded.
     */
    private float[] getOutRadii() {
        float[] radii;
        if (mProcess<0.98){
            radii = new float[]{mRadius, mRadius,
                    0, 0,
                    0, 0,
                    mRadius, mRadius};
        }else {
            radii = new float[]{mRadius, mRadius,
                    mRadius, mRadius,
                    mRadius, mRadius,
                    mRadius, mRadius};
        }
        return radii;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width stays 0 until the first layout, so no bar shows before then.
        mWidth = w;
    }

    private void startAnim() {
        if (!isAnim) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animValue = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            isAnim = true;
            valueAnimator.start();
        }
    }

    private ShapeDrawable createShape(String color) {
        // A new shape is built on every draw; a null inner rectangle makes it solid.
        RoundRectShape roundRectShape = new RoundRectShape(getOutRadii(), null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        Paint paint = shapeDrawable.getPaint();
        paint.setColor(Color.parseColor(color));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }

    /**
     * Clearing isAnim lets the next draw start a fresh animation for the new values.
     */
    public void setProcess(float process, int correct) {
        this.mProcess = process;
        mStatus_curr = correct;
        isAnim = false;
        invalidate();
    }

}
