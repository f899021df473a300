/*
 * Wraps a SwipeRefreshLayout and a RecyclerView, inflated in onFinishInflate, and adds
 * scroll-triggered load-more on top of a BaseQuickAdapter. A pull-to-refresh disables the
 * adapter's own load-more and calls onRefresh. Dragging at the last visible item adds a footer
 * view, and coming to rest there calls onLoadMore. The caller then ends the cycle with loadEnd,
 * loadMoreComplete or loadMoreFail, which act only while the adapter has a footer. Two flags gate
 * the load-more path: setOpenLoadMore sets both, setRefreshing toggles one and loadEnd clears the
 * other.
 */
package com.dorraro.pinch.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorraro.pinch.R;

public class RefreshRecyclerView extends FrameLayout {

    private static final String DEBUG_TAG = "debug_" + RefreshRecyclerView.class.getSimpleName();
    /**
     * Cleared while a refresh is shown via setRefreshing(true) and set again by
     * setRefreshing(false).
     */
    private boolean isOpenLoadmore = false;

    private LinearLayoutManager mNomalLayoutManager;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private OnRefreshListener mOnRefreshListener;
    private Context mContext;
    /**
     * Adapter position of the last visible item, refreshed on every scroll and compared with
     * getItemCount() - 1 to detect the end of the list.
     */
    private int lastPosition;
    private View footerView;
    private BaseQuickAdapter mAdapter;
    /**
     * Second gate for load-more; once loadEnd clears it, scrolling no longer triggers loading
     * until setOpenLoadMore(true) is called again.
     */
    private boolean isLoadMoreEnd;
    private TextView tv_footer;

    public RefreshRecyclerView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public RefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public RefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * recyclerView is assigned only in onFinishInflate, so this and the other setters that touch
     * it must be called after inflation.
     */
    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }


    /**
     * Ends load-more: true keeps the footer and shows the no-more-data text, while false removes
     * the footer and notifies the adapter. Either way isLoadMoreEnd is cleared, so later scrolls
     * do nothing until load-more is opened again. With no adapter or footer it returns before
     * touching the flag.
     */
    public void loadEnd(boolean isLoadMoreEnd) {

        if (mAdapter == null || mAdapter.getFooterLayoutCount() <= 0) {
            return;
        }

        this.isLoadMoreEnd = false;
        if (isLoadMoreEnd) {

            tv_footer.setText("已没有更多数据了");
        } else {

            mAdapter.getFooterLayout().removeView(footerView);
            mAdapter.removeFooterView(footerView);
            mAdapter.notifyItemRemoved(mAdapter.getLoadMoreViewPosition());
        }
    }

    /**
     * Removes the footer after a successful load so that the next drag to the end can add it
     * again; load-more stays open.
     */
    public void loadMoreComplete() {
        if (mAdapter == null || mAdapter.getFooterLayoutCount() <= 0) {
            return;
        }
        mAdapter.removeAllFooterView();
    }

    /**
     * true turns the footer text into a retry prompt whose click calls onLoadMore again; false
     * removes the footer. Both cases refresh the whole adapter afterwards.
     */
    public void loadMoreFail(boolean isFail) {

        if (mAdapter == null || mAdapter.getFooterLayoutCount() <= 0) {
            return;
        }

        if (isFail) {
            if (tv_footer != null) {
                tv_footer.setText("网络异常，请点击重试");
                tv_footer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onloadMore();
                    }
                });
            }
        } else {
            mAdapter.getFooterLayout().removeView(footerView);
            mAdapter.removeFooterView(footerView);
        }

        mAdapter.notifyDataSetChanged();
    }

    private void onloadMore() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onLoadMore();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child layout is inflated and added here rather than in the constructors, so the
        // inner views exist only once this has run.
        View view = View.inflate(mContext, R.layout.layout_refresh_recycler_view, null);
        addView(view);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView = (RecyclerView) view.findViewById(R.id.refresh_recylerview);
        // One footer view is created and reused for every load-more cycle, which is why removals
        // take it out of the adapter's footer layout before it can be added again.
        footerView = View.inflate(mContext, R.layout.layout_footer, null);
        tv_footer = (TextView) footerView.findViewById(R.id.tv_footer);

        mNomalLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        // Pull-to-refresh turns off the adapter's built-in load-more before notifying the
        // listener.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mAdapter != null) {
                    mAdapter.setEnableLoadMore(false);
                }

                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both flags must be true. setRefreshing(true) clears isOpenLoadmore, and
                // loadEnd clears isLoadMoreEnd.
                if (!isOpenLoadmore || !isLoadMoreEnd) {
                    return;
                }

                // Both steps need lastPosition at the end: with 20 items, a drag that starts while
                // position 19 is visible adds the footer once, and the scroll settling with the
                // last item still visible fires onLoadMore.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && lastPosition == mAdapter.getItemCount() - 1) {

                    if (mAdapter.getFooterLayoutCount() == 0) {

                        mAdapter.addFooterView(footerView);
                    }

                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition == mAdapter.getItemCount() - 1) {
                    onloadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only LinearLayoutManager and its subclasses update lastPosition; any other
                // layout manager leaves the previous value in place.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
            }
        });
    }

    /**
     * The adapter is kept as mAdapter because the footer and load-more logic call BaseQuickAdapter
     * methods on it.
     */
    public void setAdapter(BaseQuickAdapter adapter) {
        this.mAdapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    /**
     * Sets both gates at once, so it also rearms load-more after loadEnd.
     */
    public void setOpenLoadMore(boolean isOpenLoadMore) {
        this.isOpenLoadmore = isOpenLoadMore;
        this.isLoadMoreEnd = isOpenLoadMore;
    }

    public void setOpenRefresh(boolean isOpenRefresh) {
        swipeRefreshLayout.setEnabled(isOpenRefresh);
    }

    /**
     * 是否在刷新
     *
     * @param isRefreshing true 刷新中 false 未刷新
     */
    public void setRefreshing(boolean isRefreshing) {
        // Besides showing or hiding the spinner, this blocks load-more during a refresh. Passing
        // false sets isOpenLoadmore to true even if load-more was never opened, though
        // isLoadMoreEnd still gates it.
        swipeRefreshLayout.setRefreshing(isRefreshing);
        isOpenLoadmore = !isRefreshing;
    }

    /**
     * No-op listener, so callers can override only onRefresh or only onLoadMore.
     */
    public static class SimpleOnRefreshListener implements OnRefreshListener {

        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {

        }
    }
}
