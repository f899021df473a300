/*
 * A RecyclerView that turns upward finger drags near the end of the list into load-more callbacks
 * for two chat-room adapter types, and manages a footer for a BaseQuickAdapter. onTouchEvent
 * records the drag direction in isLoadmoreDirection, and the scroll listener refreshes
 * lastPosition on every scroll. When the scroll state changes, the listener checks that direction,
 * the last visible position, the item count against mLimit and the setOpenLoadMore switch. It then
 * asks the adapter to show its load-more row while dragging or settling, and calls the
 * OnLoadmoreListener once scrolling stops. The footer methods act only on the adapter passed to
 * setBaseAdapter.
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

public class MyRecyclerView extends RecyclerView {

    private Context mContext;
    private OnLoadmoreListener mOnLoadmoreListener;
    private View mFooterView;
    private BaseQuickAdapter mAdapter;
    private TextView tv_footer;
    private int lastPosition;
    private GestureDetector mGestureDetector;
    private int downY=0;
    private boolean isLoadmoreDirection;
    private OnItemClickListener mOnItemClickListener;
    private ChatRoomListAdapter mChatRoomListAdapter;
    private ChatRoomNormalListAdapter mChatRoomNormalListAdapter;
    private boolean isOpenLoadmore;
    /**
     * Minimum item count before load-more can trigger. With the default 0 any count passes; with
     * 20, a list holding 19 items never triggers.
     */
    private int mLimit;

    public void setLimit(int limit) {
        mLimit = limit;
    }

    public void setOpenLoadMore(boolean bol) {
        this.isOpenLoadmore=bol;
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int position, Adapter adapter);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public MyRecyclerView(Context context) {
        super(context);
        initListener(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initListener(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Taking the event on a second finger moves the rest of the gesture away from child views
        // and into this view's own touch handling.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Stores the result in lastPosition rather than returning it. The first check also matches
     * grid managers, since GridLayoutManager extends LinearLayoutManager. Any other manager leaves
     * the old value in place.
     */
    private void getLastPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager instanceof LinearLayoutManager) {
                lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        }
    }

    /**
     * 初始化监听器
     *
     * @param mContext
     */
    private void initListener(Context mContext) {
        this.mContext = mContext;
        addOnScrollListener(new MyOnScrollListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                // Stops the parent from intercepting this gesture, so an enclosing pager cannot
                // take over the drag. This assumes the view is attached to a parent.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Zero serves as the "no baseline" marker reset on UP/CANCEL, so the first MOVE
                // sets a baseline if none was recorded. A real touch at y 0 cannot be told apart
                // from that marker.
                if (downY == 0) {
                    downY = (int) event.getY();
                }
                // For a down at y 500 and a move to 420, i is -80, so the finger is moving up and
                // the list is heading toward its end.
                int i = (int) (event.getY() - downY);
                isLoadmoreDirection = i < 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = 0;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Keeps a typed reference for the scroll listener. Any other adapter type is stored in
        // neither field.
        if (adapter instanceof ChatRoomListAdapter || adapter instanceof ChatRoomListAdapter) {
            mChatRoomListAdapter = (ChatRoomListAdapter) adapter;
        }else if (adapter instanceof  ChatRoomNormalListAdapter){
            mChatRoomNormalListAdapter = (ChatRoomNormalListAdapter) adapter;
        }
    }

    @Override
    public Adapter getAdapter() {
        return super.getAdapter();
    }

    /**
     * Turns off the adapter's built-in load-more and keeps it as mAdapter, the only adapter the
     * footer methods below use.
     */
    public void setBaseAdapter(BaseQuickAdapter adapter) {
        mAdapter = adapter;
        adapter.setEnableLoadMore(false);
        setAdapter(adapter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs only when the view is inflated from XML, so a view built in code keeps a null
        // footer and footer text. The footer is inflated with no parent and has no layout params.
        mFooterView = View.inflate(mContext, R.layout.layout_footer, null);
        tv_footer = (TextView) mFooterView.findViewById(R.id.tv_footer);
    }

    /**
     * Detaches the footer view and then clears every footer. Nothing happens without a base
     * adapter or when it has no footers.
     */
    public void loadMoreComplete() {
        if (mAdapter != null && mAdapter.getFooterLayoutCount() > 0) {
            mAdapter.getFooterLayout().removeView(mFooterView);
            mAdapter.removeAllFooterView();

        }
    }

    /**
     * Switches the footer text to a retry message and makes a tap on it call onloadMore again.
     * This applies only while a footer is present.
     */
    public void loadMoreFail() {
        if (mAdapter != null && mAdapter.getFooterLayoutCount() > 0) {
            if (tv_footer != null) {
                tv_footer.setText("网络异常，请点击重试");
                tv_footer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onloadMore();
                    }
                });
            }
        }
    }

    public void loadEnd(boolean gone) {
        // With gone true, the footer stays and shows the end text; otherwise it is removed.
        if (mAdapter != null && mAdapter.getFooterLayoutCount() != 0) {
            if (gone) {
                tv_footer.setText("已全部加载完毕");
                // Rebinds the load-more row so the changed end text is shown.
                mAdapter.notifyItemChanged(mAdapter.getLoadMoreViewPosition());
            } else {
                loadMoreComplete();
            }

        }
    }


    /**
     * 滚动监听
     *
     */
    private class MyOnScrollListener extends OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Runs on every scroll step, so lastPosition is current when the state changes.
            getLastPosition();

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Load-more works in two phases. For example, with mLimit 10, 10 items and last
            // visible position 9 during an upward drag, DRAGGING or SETTLING calls
            // addLoadMore(true). A later IDLE then fires the listener only if isShowLoadMore
            // reports the row as shown. With 9 items nothing happens.
            if (isOpenLoadmore && mChatRoomListAdapter!=null && isLoadmoreDirection) {
                if (newState == SCROLL_STATE_DRAGGING || newState == SCROLL_STATE_SETTLING) {
                    if (lastPosition == mChatRoomListAdapter.getItemCount() - 1 && isLoadmoreDirection && mChatRoomListAdapter.getItemCount() >= mLimit) {
                        mChatRoomListAdapter.addLoadMore(true);
                    }
                }
                if (newState == SCROLL_STATE_IDLE) {
                    if (lastPosition == mChatRoomListAdapter.getItemCount() - 1 && isLoadmoreDirection && mChatRoomListAdapter.getItemCount() >= mLimit && mChatRoomListAdapter.isShowLoadMore()) {
                        onloadMore();
                    }
                }
            }
            // Same rules as the block above, applied to the normal list adapter. Both blocks run
            // when both references are set.
            if (isOpenLoadmore && mChatRoomNormalListAdapter!=null && isLoadmoreDirection) {
                if (newState == SCROLL_STATE_DRAGGING || newState == SCROLL_STATE_SETTLING) {
                    if (lastPosition == mChatRoomNormalListAdapter.getItemCount() - 1 && isLoadmoreDirection && mChatRoomNormalListAdapter.getItemCount() >= mLimit) {
                        mChatRoomNormalListAdapter.addLoadMore(true);
                    }
                }
                if (newState == SCROLL_STATE_IDLE) {
                    if (lastPosition == mChatRoomNormalListAdapter.getItemCount() - 1 && isLoadmoreDirection && mChatRoomNormalListAdapter.getItemCount() >= mLimit && mChatRoomNormalListAdapter.isShowLoadMore()) {
                        onloadMore();
                    }
                }
            }
        }
    }
    /**
     * Does nothing when no listener is registered.
     */
    private void onloadMore() {
        if (mOnLoadmoreListener != null) {
            mOnLoadmoreListener.onLoadMore();
        }
    }

    /**
     * 加载更多监听接口
     */
    public interface OnLoadmoreListener {
        void onLoadMore();
    }

    public void setOnLoadmoreListener(OnLoadmoreListener onLoadmoreListener) {
        this.mOnLoadmoreListener = onLoadmoreListener;
    }
}
