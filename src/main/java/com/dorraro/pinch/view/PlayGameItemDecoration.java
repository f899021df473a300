/*
 * An item decoration that spaces PlayGameFragment.GameItemHolder items in three columns, counting
 * positions from the third adapter item. The first column gets a 15 dp left inset, the middle
 * column 8 dp on each side and the third column a 15 dp right inset, each with an 8 dp bottom gap.
 * Other holders keep the rect as passed. Private helpers report a grid's span count and whether a
 * position falls in its last row or last column.
 */
package com.dorraro.pinch.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.dorraro.pinch.userhome.PlayGameFragment;
import com.dorraro.pinch.util.DisplayUtil;

public class PlayGameItemDecoration extends RecyclerView.ItemDecoration {
    final String TAG = getClass().getSimpleName();

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder childViewHolder = parent.getChildViewHolder(view);
        int dp15 = DisplayUtil.dp2px(view.getContext(), 15);
        int dp8 = DisplayUtil.dp2px(view.getContext(), 8);
        // Subtracting 2 maps adapter position 2 to 0, the first column, and position 6 to 4, the
        // middle. Positions 0 and 1 become -2 and -1, whose Java remainders match no branch, so
        // they get no offsets.
        int adapterPosition = parent.getChildAdapterPosition(view)-2;

        if (childViewHolder instanceof PlayGameFragment.GameItemHolder) {
            if (adapterPosition%3==0){
                // The arguments of set are left, top, right and bottom.
                outRect.set(dp15,0,0,dp8);
            }else if (adapterPosition%3==1){
                outRect.set(dp8,0,dp8,dp8);
            }else if (adapterPosition%3==2){
                outRect.set(0,0,dp15,dp8);
            }
        }
    }

    /**
     * Returns -1 for managers that are neither grid nor staggered grid.
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = -1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * For grids, childCount is rounded down to a multiple of spanCount. With spanCount 3 and 10
     * children it becomes 9, so positions 9 and up form the last row. Horizontal staggered grids
     * use (pos + 1) % spanCount instead, and linear lists match only the final item.
     */
    private boolean isLastRaw(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            childCount = childCount - childCount % spanCount;
            if (pos >= childCount)//最后一行
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount) {//最后一行
                    return true;
                }
            } else {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            return pos == childCount - 1;
        }
        return false;
    }

    /**
     * 是否为grid最后一列
     */
    private boolean isLastColum(RecyclerView parent, int postion, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((postion + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((postion + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                childCount = childCount - childCount % spanCount;
                if (postion >= childCount) {
                    return true;
                }
            }
        }
        return false;
    }
}
