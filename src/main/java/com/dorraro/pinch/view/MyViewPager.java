/*
 * A ViewPager that defers touch interception to its superclass and holds helpers that search a
 * view tree for a RecyclerView laid out horizontally by a LinearLayoutManager. The search keeps
 * its result in the shared conform field across recursive calls. The constructors store the system
 * touch slop.
 */
package com.dorraro.pinch.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class MyViewPager extends ViewPager {
    public String TAG = "MyViewPager";
    private float downY;
    private float downX;
    private boolean conform = false;
    private int scaledTouchSlop;

    public MyViewPager(Context context) {
        super(context);
        // Touch slop is the distance in pixels that a finger must travel before a move counts as a
        // drag.
        scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    /**
     * Walks the tree depth first, with conform shared across recursion. conform is only ever set
     * to true here, so after any match every later call returns true.
     */
    private boolean childType(View view) {
        conform = isTypeConform(view, conform);
        if (!conform && view instanceof ViewGroup) {
            if (isTypeConform((ViewGroup) view, conform))
                return true;
            int childCount = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (((ViewGroup) view).getChildAt(i) instanceof ViewGroup) {
                    conform = isTypeConform(((ViewGroup) view).getChildAt(i), conform);
                    if (!conform) {
                        // The recursive result is discarded. The call updates conform, and the
                        // check below reads it to stop the loop.
                        childType(((ViewGroup) view).getChildAt(i));
                    }
                }
                if (conform) {
                    break;
                }
            }
        }
        return conform;
    }

    /**
     * Returns the passed flag unchanged unless the view is a RecyclerView whose
     * LinearLayoutManager, grids included, is horizontal. It never turns true into false.
     */
    private boolean isTypeConform(View view, boolean conform) {
        if (view instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) view).getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    conform = true;
                }
            }
        }
        return conform;
    }

    @Override
    public void onViewRemoved(View child) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }
}
