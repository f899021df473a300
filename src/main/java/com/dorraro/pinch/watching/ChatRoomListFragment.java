/*
 * Shows one category of chat rooms in a two-column grid that loads 20 rooms at a time, and hands
 * room, banner, game and user-info results from the view model to the adapter. The fragment keeps
 * the paging offset, and the view model reports back through the WatchingCallback methods. The
 * offset rises by 20 on each load-more and drops back when that request is cancelled or fails; a
 * pending flag tracks whether a request is still owed. After each result, one of the list, empty
 * or error views is shown. Becoming visible with an empty adapter refreshes from offset 0, and
 * becoming invisible cancels the request in flight.
 */
package com.dorraro.pinch.watching;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.pinch.R;
import com.dorraro.pinch.callback.WatchingCallbacks;
import com.dorraro.pinch.base.BaseFragment;
import com.dorraro.pinch.databinding.FragmentLayoutChatroomListBinding;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.util.DisplayUtil;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.view.LastItemDecoration;
import com.dorraro.pinch.watching.bean.BannerBean;
import com.dorraro.pinch.watching.bean.GameBean;
import com.dorraro.pinch.web.WebActivity;

import impb.Impb;

import java.util.HashMap;
import java.util.List;

public class ChatRoomListFragment extends BaseFragment implements WatchingCallbacks.WatchingCallback {
    public static final String EXTRA_CATETYPE = "cateType";
    private FragmentLayoutChatroomListBinding mBinding;
    private ChatRoomListAdapter mAdapter;
    private String mCateType;
    private ChatRoomListViewModel mViewModel;
    private boolean isLoadMore;
    private int mOffset;
    private boolean mLoadMorePending;

    /**
     * Shows the empty view only when nothing has loaded, this is the first page and the delivery
     * was empty. For example, with 0 adapter items, offset 0 and 0 rooms it shows the empty view,
     * while 3 rooms or offset 20 shows the list; each setter calls this with the size of what it
     * just received.
     */
    private void checkItemCount(int listSize) {
        if (mAdapter == null || (mAdapter != null && mAdapter.getItemCount() == 0 && mOffset == 0 && listSize == 0))
            visibility(1);
        else
            visibility(0);
    }

    /**
     * The category travels in the arguments bundle so getParams can read it back in onViewCreated.
     */
    public static  ChatRoomListFragment getInstance(Context context, String cateType) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CATETYPE, cateType);
        return (ChatRoomListFragment) instantiate( context, ChatRoomListFragment.class.getName(), bundle);
    }

    /**
     * Expects creation through getInstance, since the arguments bundle is read without a null
     * check.
     */
    private void getParams() {
        Bundle bundle = getArguments();
        mCateType = bundle.getString(EXTRA_CATETYPE);
    }

    /** A load-more that got no page steps the offset back, so the next one asks for that page again. */
    private void undoPendingLoadMore() {
        // The flag means the offset steps back only once, for example from 40 to 20, even when
        // onSupportInvisible and onError both run for the same request.
        if (mLoadMorePending) {
            mOffset -= 20;
            mLoadMorePending = false;
        }
    }

    private void loadMoreEnd() {
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_layout_chatroom_list, container, false);
        // The view model is created here, but it gets its callback only in onViewCreated.
        mViewModel = new ChatRoomListViewModel(_mActivity);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getParams();
        mViewModel.setChatRoomView(this);

        mAdapter = new ChatRoomListAdapter(_mActivity);
        mBinding.recyclerview.setLayoutManager(new GridLayoutManager(_mActivity, 2, GridLayoutManager.VERTICAL, false));
        mBinding.recyclerview.setAdapter(mAdapter);
        // 20 matches the page size the view model requests and the step applied to mOffset.
        mBinding.recyclerview.setLimit(20);
        mBinding.recyclerview.addItemDecoration(new LastItemDecoration(DisplayUtil.dp2px(_mActivity, 16)));
        mBinding.recyclerview.setOpenLoadMore(true);
        // The offset is advanced before the request, so the first load-more asks for offset 20.
        // The pending flag lets a cancel or failure undo that step.
        mBinding.recyclerview.setOnLoadmoreListener(() -> {
            isLoadMore = true;
            mOffset += 20;
            mLoadMorePending = true;
            mViewModel.getChatRoomList(mOffset, mCateType);
        });

        mAdapter.setOnItemClickListener(new ChatRoomListAdapter.OnItemClickListener() {
            @Override
            public void onBannerClick(BannerBean bean) {
                // Type 0 joins the banner's room and type 1 opens its link in a web page; any
                // other type does nothing.
                switch (bean.getType()) {
                    case 0:
                        long roomId = bean.getEntity().getRoom_id();
                        // 进入聊天室
                        mViewModel.joinRoom(roomId);
                        break;
                    case 1:
                        String url = bean.getEntity().getLink();
                        WebActivity.startAction(_mActivity, "  ", url);
                        break;
                }
            }

            @Override
            public void onItemClick(int position, Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> container) {
                // 进入聊天室
                mViewModel.joinRoom(container.item1.getRoomId());
            }
        });
    }

    /**
     * Resets paging so the next setContentList gets !isLoadMore as true. The given cateType is
     * used only for this request; mCateType is unchanged and is what later load-mores use.
     */
    public void onRefresh(String cateType) {
        mOffset = 0;
        mLoadMorePending = false;
        isLoadMore = false;
        if (mViewModel != null) {
            mViewModel.getChatRoomList(mOffset, cateType);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // A disposed request delivers no result, so a pending load-more is undone here rather than
        // in a callback.
        mViewModel.cancelNet();
        undoPendingLoadMore();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refreshes only when empty, so coming back to a filled list keeps its items; mAdapter is
        // null until the view exists.
        if (mAdapter != null && mAdapter.getItemCount() == 0) onRefresh(mCateType);
    }

    /**
     * 0 shows the list, 1 the empty view and 2 the error view; any other value changes nothing.
     */
    private void visibility(int type) {
        switch (type) {
            case 0:
                mBinding.recyclerview.setVisibility(View.VISIBLE);
                mBinding.llNoData.setVisibility(View.GONE);
                mBinding.llNoDataError.setVisibility(View.GONE);
                break;
            case 1:
                mBinding.llNoData.setVisibility(View.VISIBLE);
                mBinding.recyclerview.setVisibility(View.GONE);
                mBinding.llNoDataError.setVisibility(View.GONE);
                break;
            case 2:
                mBinding.llNoDataError.setVisibility(View.VISIBLE);
                mBinding.recyclerview.setVisibility(View.GONE);
                mBinding.llNoData.setVisibility(View.GONE);
                break;
        }
    }

    private void setContentList(List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> containers) {
        if (mAdapter != null) {
            mAdapter.setItems(containers, !isLoadMore);
        }

        // Only pages added by load-more move the list, by 40 px.
        if (isLoadMore)
            mBinding.recyclerview.smoothScrollBy(0, 40);

        checkItemCount(containers.size());
    }

    private void setBannerData(List<BannerBean> banners) {
        if (mAdapter != null) mAdapter.setBannerDatas(banners);
        checkItemCount(banners.size());
    }

    private void setGameBannerData(List<GameBean.GameInfo> gameInfos, String frameworkUrl) {
        if (mAdapter != null){
            mAdapter.setFrameWorkUrl(frameworkUrl);
            mAdapter.setGameBannerData(gameInfos);
        }
        checkItemCount(gameInfos.size());
    }

    @Override
    public void onUserInfo(HashMap<Long, UserInfoBean> map) {
        if(map!=null){
            mAdapter.setUserInfoMap(map);
        }
        else{
            mAdapter.setUserInfoMap(null);
        }
    }

    @Override
    public void onListSuccess(List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> list) {
        // Cleared first, so a later onSupportInvisible does not step back a page that did arrive.
        mLoadMorePending = false;
        loadMoreEnd();
        setContentList(list);
    }

    @Override
    public void onGameInfo(List<GameBean.GameInfo> gameInfos, String url) {
        setGameBannerData(gameInfos,url);
    }

    @Override
    public void onBanner(List<BannerBean> banners) {
        // Banners also end the load-more state, since they arrive in the same response as the
        // list.
        loadMoreEnd();
        setBannerData(banners);
    }

    @Override
    public void onError(Throwable e, String msg, int code) {
        undoPendingLoadMore();
        loadMoreEnd();
        // The error view replaces the screen only when no items are shown; a failed load-more
        // leaves the loaded list in place.
        if (mAdapter == null || (mAdapter != null && mAdapter.getItemCount() == 0)) {
            ChatRoomListFragment.this.visibility(2);
        }
    }
}
