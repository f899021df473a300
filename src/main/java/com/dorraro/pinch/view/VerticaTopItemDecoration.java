/*
 * Adds the same top gap, in pixels, above every item a RecyclerView lays out.
 */
package com.dorraro.pinch.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing above each item of a vertical list.
 */
public class VerticaTopItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public VerticaTopItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left, right and bottom stay 0, and the first item gets the gap as well.
        outRect.set(0, space, 0, 0);
    }
}
