package com.dorraro.pinch.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap below the last row of a list or grid, so its end clears the screen's bottom edge.
 */
public class LastItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public LastItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        // The last row holds the items after the last full row, or a whole row when none is partial.
        int lastRow = (count - 1) % spanCount + 1;
        // E.g. 7 items, 3 spans: lastRow = 6 % 3 + 1 = 1, so only position 6 gets the gap; with 6
        // items positions 3 to 5 do. Counts one span per item. A view being removed has
        // NO_POSITION and gets no gap.
        if (position != RecyclerView.NO_POSITION && position >= count - lastRow) {
            outRect.set(0, 0, 0, space);
        }
    }
}
