/*
 * Pads every RecyclerView item with verticalSpec above and below and horizontalSpec on its right,
 * through the position-based getItemOffsets overload. The class also holds helpers that read the
 * span count from a grid or staggered-grid layout manager and decide whether a position lies in
 * the last column or the last row. For horizontal staggered grids the two position tests trade
 * places.
 */
package com.dorraro.pinch.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class ChatRoomTitleItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpec;
    private int verticalSpec;

    /**
     * Takes the vertical gap first and the horizontal one second.
     */
    public ChatRoomTitleItemDecoration(int verticalSpace, int horizontalSpace) {
        this.horizontalSpec = horizontalSpace;
        this.verticalSpec = verticalSpace;
    }

    /**
     * Returns -1 for any layout manager that is neither grid type.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastColum(RecyclerView parent, int itemPosition,
                                int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Every spanCount-th item ends a row, e.g. with 3 spans, positions 2, 5 and 8.
            if ((itemPosition + 1) % spanCount == 0)// 最后一列
            {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((itemPosition + 1) % spanCount == 0)// 最后一列
                {
                    return true;
                }
            } else {
                // Rounds the count down to a multiple of spanCount, and items from there on count
                // as last. For example, 8 items and 3 spans give 6, so positions 6 and 7.
                childCount = childCount - childCount % spanCount;
                if (itemPosition >= childCount)// 最后一列
                    return true;
            }
        }
        return false;
    }

    private boolean isLastRaw(RecyclerView parent, int itemPosition,
                              int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Same rounding: with 7 items and 3 spans the cut is 6, so only position 6 is in the
            // last row.
            childCount = childCount - childCount % spanCount;
            if (itemPosition >= childCount)// 最后一行
            {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                if (itemPosition >= childCount)// 最后一行
                    return true;
            } else {
                // Rows and columns swap in a horizontal staggered grid, so the modulo test used
                // for columns elsewhere marks the last row here.
                if ((itemPosition + 1) % spanCount == 0)// 最后一行
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        super.getItemOffsets(outRect, itemPosition, parent);
        // There is no left offset, and because every item gets the same top and bottom gap,
        // neighbouring rows end up 2 × verticalSpec apart.
        outRect.set(0, verticalSpec, horizontalSpec, verticalSpec);
    }
}
