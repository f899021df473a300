package com.dorraro.pinch.base;

import android.support.v7.widget.Toolbar;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

/**
 * Base of the fragments the user can close by swiping from the screen's edge.
 */
public abstract class BaseSwipeBackFragment extends SwipeBackFragment {

    /**
     * The toolbar's navigation button goes back.
     */
    protected void initToolbarNav(Toolbar toolbar) {
        // Uses the activity's back handling, so the fragment back stack is honoured as with the
        // back key.
        toolbar.setNavigationOnClickListener(v -> _mActivity.onBackPressed());
    }
}
