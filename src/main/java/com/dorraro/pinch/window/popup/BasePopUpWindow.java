/*
 * Base popup that shows its content centred horizontally on an anchor view and raised by yOffset
 * pixels. The constructor records the screen size and applies the size. Subclasses set the content
 * view and yOffset, which showAtAnchor reads when it is called. dismiss also removes a global
 * layout listener from the anchor when both are set.
 */
package com.dorraro.pinch.window.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorraro.pinch.window.bean.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗基类，显示在锚点视图上方。
 */

public abstract class BasePopUpWindow extends PopupWindow
{

    private View anchorView;


    private BaseQuickAdapter   adapter;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private int                                     screenHeight;
    private int                                     screenWidth;
    protected List<ActionItem> items   = new ArrayList<>();
    protected boolean          touchable         = true;
    protected int              selectedIndex     = -1;
    protected int              yOffset;


    protected Context context;

    /**
     * @param context The current context.
     * @param width   The width in dp.
     * @param height  The measurement towards the height dimension.
     */
    public BasePopUpWindow(Context context, int width, int height)
    {
        this.context = context;

        items = new ArrayList<>();

        // Focusable and outside-touchable, together with the background set below, let a touch
        // outside the popup or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);

        setBackgroundDrawable(new ColorDrawable());

        final WindowManager windowManager = (WindowManager) context.getSystemService(Context
                .WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Only width is converted from dp; height is applied as given, in pixels or as a
        // LayoutParams constant.
        setWidth(dp2px(context, width));
        setHeight(height);
    }

    public BasePopUpWindow(Context context)
    {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 从Dp中得到Px
     */
    protected int dp2px(Context context, float dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 41 dp at
        // density 1.5 is 61.5, plus 0.5 gives 62.
        return (int) (dpValue * scale + 0.5f);
    }

    public void showAtAnchor(View v)
    {
        if (this.isShowing())
            dismiss();

        if (adapter != null)
            adapter.notifyDataSetChanged();

        int[] arrayOfInt = new int[2];
        v.getLocationInWindow(arrayOfInt);
        // screenWidth - (screenWidth - left) reduces to the anchor's left edge, and the half-width
        // terms centre the two: left 100, anchor 80 wide and popup 120 wide give x = 100 + 40 - 60
        // = 80.
        int x = (int) (screenWidth - (screenWidth - arrayOfInt[0]) + ((float) v.getRight() - v
                .getLeft()) / 2 - getWidth() / 2.0f);
        Log.e("debug_BasePopUpWindow", "106,_show:  = " + x + "   y = " +
                arrayOfInt[1]);
        // With NO_GRAVITY, y is the popup's top edge, so the popup sits fully above the anchor
        // only when yOffset is at least its height.
        this.showAtLocation(v, Gravity.NO_GRAVITY, x, arrayOfInt[1] - yOffset);
    }

    /**
     * 移除锚点视图上注册的全局布局监听
     */
    @Override
    public void dismiss()
    {
        super.dismiss();
        // anchorView is cleared after removal, so a later dismiss skips removing the listener
        // again.
        if (layoutListener != null && anchorView != null)
        {
            anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            anchorView = null;
        }
    }
}
