package com.dorraro.pinch.base;

import android.os.Bundle;

import me.yokeyword.fragmentation.SwipeBackLayout;

/**
 * A BaseActivity the user can close by swiping from the screen's edge: its content sits in
 * Fragmentation's SwipeBackLayout, as in Fragmentation's SwipeBackActivity. It is a BaseActivity
 * (not a SwipeBackActivity) because its fragments use their activity as one (e.g.
 * UserCentralFragment, MsgSettingFragment).
 */
public abstract class BaseSwipeBackActivity extends BaseActivity {
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Made before BaseActivity.onCreate runs initView, which may configure it.
        mSwipeBackLayout = new SwipeBackLayout(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Attached after onCreate, once the content view exists, so the layout can wrap it.
        mSwipeBackLayout.attachToActivity(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        // Turns only the edge-swipe gesture on or off; other ways of closing still work.
        mSwipeBackLayout.setEnableGesture(enable);
    }
}
