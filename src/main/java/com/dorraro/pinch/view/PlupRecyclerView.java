/*
 * A RecyclerView that tracks the direction of the user's drag and the last visible item, and asks
 * for more data when the user pulls up past the end of a chat room list. Touch handling records
 * whether the finger moved upward, and the scroll listener refreshes the last visible position on
 * every scroll. On each scroll state change it checks both against the item count and the minimum
 * set by setLimit. While the list is moving at the end it tells the chat room adapter to show its
 * load-more row, and once idle there it calls the registered OnLoadmoreListener. A separate footer
 * path serves a BaseQuickAdapter passed to setBaseAdapter.
 */
package com.dorraro.pinch.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorraro.pinch.R;
import com.dorraro.pinch.watching.ChatRoomListAdapter;
import com.dorraro.pinch.watching.ChatRoomNormalListAdapter;

public class PlupRecyclerView extends RecyclerView {


    /**
     * 记录按下时触摸屏幕的Y轴坐标
     */
    private int downY = 0;
    /**
     * 上拉加载更多对象
     */
    private OnLoadmoreListener mOnLoadmoreListener;

    /**
     * 手指是否向上滑动
     */
    private boolean isLoadmoreDirection;
    //脚
    private View mFooterView;
    private TextView tv_footer;
    private BaseQuickAdapter mAdapter;

    private int lastPosition;//最后一个Item位置

    private ChatRoomListAdapter mChatRoomListAdapter;
    private ChatRoomNormalListAdapter mChatRoomNormalListAdapter;

    /**
     * Gate for the whole load-more check in the scroll listener; it stays false until
     * setOpenLoadMore(true) is called.
     */
    private boolean isOpenLoadmore;
    /**
     * Minimum adapter item count before load-more can fire; the default of 0 lets a list of any
     * length trigger it.
     */
    private int mLimit;


    private Context mContext;
    private GestureDetector mGestureDetector;
    private OnItemClickListener mOnItemClickListener;//item事件监听

    public PlupRecyclerView(Context context) {
        super(context);
        initListener(context);
    }

    public PlupRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initListener(context);
    }

    public PlupRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListener(context);
    }


    /**
     * Writes the last visible adapter position into lastPosition; when no layout manager is set,
     * or it is of neither listed type, the previous value is kept.
     */
    private void getLastPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            //判断是什么类型的LayoutManager
            if (layoutManager instanceof LinearLayoutManager) {
                lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        }
    }

    private void initListener(Context context) {
        // Kept so onFinishInflate can inflate the footer layout with it.
        this.mContext = context;
        //添加滚动事件监听
        this.addOnScrollListener(new MyOnScrollListener());
    }

    /**
     * 到底自动加载更多执行的方法
     */
    private void onloadMore() {
        if (mOnLoadmoreListener != null) {
            mOnLoadmoreListener.onLoadMore();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);

        // Remembers the adapter as one of the two chat room types so the scroll listener can read
        // its item count and drive its load-more row; any other adapter leaves both fields as they
        // were.
        if (adapter instanceof ChatRoomListAdapter || adapter instanceof ChatRoomListAdapter) {
            mChatRoomListAdapter = (ChatRoomListAdapter) adapter;
        } else if (adapter instanceof ChatRoomNormalListAdapter) {
            mChatRoomNormalListAdapter = (ChatRoomNormalListAdapter) adapter;
        }
    }

    @Override
    public Adapter getAdapter() {
        return super.getAdapter();
    }

    /**
     * 设置适配器
     */
    public void setBaseAdapter(BaseQuickAdapter adapter) {
        this.mAdapter = adapter;
        // Turns off the adapter's own load-more so it does not page on its own alongside this
        // view's scroll listener and footer methods.
        adapter.setEnableLoadMore(false);
        setAdapter(mAdapter);
    }

    public void loadEnd(boolean gone) {
        // Does nothing without a BaseQuickAdapter or while it holds no footer, so calling it again
        // after the footer is gone has no effect.
        if (mAdapter == null || mAdapter.getFooterLayoutCount() == 0) return;
        //全部加载完毕时更新脚的提示，否则移除脚
        if (gone) {
            tv_footer.setText("已全部加载完毕");
            mAdapter.notifyItemChanged(mAdapter.getLoadMoreViewPosition());
        } else {
            loadMoreComplete();
        }
    }

    /**
     * 隐藏脚
     */
    public void loadMoreComplete() {
        if (mAdapter != null && mAdapter.getFooterLayoutCount() > 0) {
            // mFooterView is inflated once and reused, so it is detached from the footer container
            // here rather than discarded.
            mAdapter.getFooterLayout().removeView(mFooterView);
            mAdapter.removeAllFooterView();
        }
    }

    /**
     * 加载失败
     */
    public void loadMoreFail() {
        if (mAdapter != null && mAdapter.getFooterLayoutCount() > 0 && tv_footer != null) {
            //显示重试提示，点击重新加载
            tv_footer.setText("网络异常，请点击重试");
            // Tapping the footer goes through onloadMore, so a retry reaches the same
            // OnLoadmoreListener as a scroll-triggered load and does nothing if none is set.
            tv_footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onloadMore();
                }
            });
        }
    }

    /**
     * 解析布局
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //解析底部布局
        mFooterView = View.inflate(mContext, R.layout.layout_footer, null);
        // onFinishInflate runs only when this view is inflated from XML; a view built in code
        // keeps mFooterView and tv_footer null, which loadMoreFail checks for.
        tv_footer = (TextView) mFooterView.findViewById(R.id.tv_footer);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        //多指触摸
        if (e.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // Claims the gesture as soon as a second finger lands, so child views stop receiving
            // it and this view handles the multi-touch stream itself.
            return true;
        }

        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                //禁止父布局拦截触摸事件
                downY = (int) event.getY();
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // downY is reset to 0 on up or cancel, so a move with no recorded down takes the
                // current position as its start; a down at exactly y 0 is treated the same way.
                if (downY == 0) {
                    downY = (int) event.getY();
                }
                // Upward motion gives a negative difference: down at 400 and now at 350 gives -50,
                // so the flag becomes true; the cast truncates, so under one pixel of upward
                // travel counts as none.
                isLoadmoreDirection = (int) (event.getY() - downY) < 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = 0;
                break;
            default:
                break;
        }
        // Scrolling itself is still done by the base class; this method only records state.
        return super.onTouchEvent(event);
    }

    /**
     * 定义滚动监听器
     */
    private class MyOnScrollListener extends OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Both adapter blocks take the same two steps: while dragging or settling with the
            // last item visible and at least mLimit items, the adapter shows its load-more row;
            // once scrolling stops there and the adapter reports that row shown, the listener is
            // called. With 20 items and mLimit 20, lastPosition must be 19 at the state change.
            if (isOpenLoadmore && mChatRoomListAdapter != null && isLoadmoreDirection) {
                if ((newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING)
                        && lastPosition == mChatRoomListAdapter.getItemCount() - 1 &&
                        isLoadmoreDirection && mChatRoomListAdapter.getItemCount() >= mLimit) {
                    // Sent on every dragging or settling change while at the end, so the adapter
                    // may receive it more than once per gesture.
                    mChatRoomListAdapter.addLoadMore(true);
                }

                //上拉加载更多 处于停止状态且是上拉
                if (newState == SCROLL_STATE_IDLE &&
                        lastPosition == (mChatRoomListAdapter.getItemCount() - 1) &&
                        isLoadmoreDirection && mChatRoomListAdapter.getItemCount() >= mLimit && mChatRoomListAdapter.isShowLoadMore()) {
                    onloadMore();
                }
            }

            //普通列表适配器添加加载更多--------------------------------------------
            if (isOpenLoadmore && mChatRoomNormalListAdapter != null && isLoadmoreDirection) {
                // Same checks against the normal list adapter; this block runs independently of
                // the one above.
                if ((newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING)
                        && lastPosition == mChatRoomNormalListAdapter.getItemCount() - 1 &&
                        isLoadmoreDirection && mChatRoomNormalListAdapter.getItemCount() >= mLimit) {
                    mChatRoomNormalListAdapter.addLoadMore(true);
                }

                //上拉加载更多 处于停止状态且是上拉
                if (newState == SCROLL_STATE_IDLE &&
                        lastPosition == (mChatRoomNormalListAdapter.getItemCount() - 1) &&
                        isLoadmoreDirection && mChatRoomNormalListAdapter.getItemCount() >= mLimit && mChatRoomNormalListAdapter.isShowLoadMore()) {
                    onloadMore();
                }
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // onScrollStateChanged reads lastPosition but never computes it, so it is kept current
            // here; before any scroll it is 0.
            getLastPosition();
        }
    }

    /**
     * 添加item点击监听
     */
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 上拉加载更多接口及方法
     */
    public void setOnLoadmoreListener(OnLoadmoreListener onLoadmoreListener) {
        this.mOnLoadmoreListener = onLoadmoreListener;
    }

    public interface OnLoadmoreListener {
        void onLoadMore();
    }

    public void setOpenLoadMore(boolean openLoadMore) {
        isOpenLoadmore = openLoadMore;
    }

    /**
     * 点击接口及方法
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, Adapter adapter);
    }

    /**
     * 设置触发加载更多所需的最少item数
     */
    public void setLimit(int limit) {
        this.mLimit = limit;
    }
}
