/*
 * Gives each RecyclerView item a bottom gap of mSpec pixels. The last adapter item gets the gap
 * only when lastIsAdd is true, and no left, top or right gap is ever added.
 */
package com.dorraro.pinch.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 答题项ItemDecoration
 */

public class AnswerItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpec;
    private boolean lastIsAdd;

    public AnswerItemDecoration(int spec, boolean lastIsAdd) {
        this.mSpec = spec;
        this.lastIsAdd = lastIsAdd;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // When the adapter is null this check is skipped, so every item, the last one included,
        // gets the gap.
        if (adapter != null && position == adapter.getItemCount() - 1) {
            if (!lastIsAdd) {
                return;
            }
        }
        outRect.set(0, 0, 0, mSpec);
    }
}
