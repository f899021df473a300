/*
 * Shows a horizontal strip of chat room categories above a paged list of rooms for the selected
 * category. onViewCreated builds the titles (a fixed first entry plus cached categories) and one
 * ChatRoomPagerView per title, then requests the first page. Title taps, swipe refresh and
 * load-more all call getChatRoomList with mOffset and the selected title's cate_type. Results come
 * back through the WatchingCallback methods and go to the pager view at mSelectorPosition. RxBus
 * events, received between onViewCreated and onDestroyView, replace the titles and drive the room
 * config and category dialogs, which share mRoomInfo.
 */
package com.dorraro.pinch.watching.chatroom;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorraro.pinch.R;
import com.dorraro.pinch.callback.WatchingCallbacks;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseFragment;
import com.dorraro.pinch.databinding.FragmentChatroomBinding;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.util.CategoryUtil;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.view.ChatRoomTitleItemDecoration;
import com.dorraro.pinch.watching.ChatRoomDetailViewModel;
import com.dorraro.pinch.watching.ChatRoomListViewModel;
import com.dorraro.pinch.watching.basepager.ChatRoomPagerView;
import com.dorraro.pinch.watching.bean.BannerBean;
import com.dorraro.pinch.watching.bean.GameBean;

import impb.Impb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatRoomNormalFragment extends BaseFragment implements View.OnClickListener, WatchingCallbacks.WatchingCallback {


    private FragmentChatroomBinding mBinding;
    private ChatRoomViewModel mContentViewModel;
    private ChatRoomDetailViewModel mRoomDetailViewModel;
    private ChatRoomListViewModel mRoomListViewModel;

    /**
     * Last room info taken from a FETCH_CHAT_ROOM_INFO or CHATROOM_PATCH_CATEGORY event; its room
     * id is sent when a category is picked in the dialog.
     */
    private Impb.MsgRoomInfo mRoomInfo;

    /**
     * Positions in this list line up with mPagerViewList, and the title adapter binds this same
     * list instance, so it is cleared and refilled rather than reassigned once the adapter exists.
     */
    private List<ChatRoomTitleBean.ChatRoomTitle> mTitleList = new ArrayList<>();
    private BaseQuickAdapter<ChatRoomTitleBean.ChatRoomTitle, BaseViewHolder> mTitleAdapter;
    /**
     * Index into both mTitleList and mPagerViewList; every list, banner and game callback writes
     * to the pager view at this index.
     */
    private int mSelectorPosition = 0;
    /**
     * Only ever appended to, so it stays at least as long as mTitleList and any title index can be
     * looked up.
     */
    List<ChatRoomPagerView> mPagerViewList = new ArrayList<>();
    /**
     * Paging offset sent with each list request: reset to 0 on refresh or category switch and
     * raised by 20 on each load-more, so it goes 0, 20, 40.
     */
    private int mOffset = 0;

    public static ChatRoomNormalFragment getInstance(Context context) {
        // Built through Fragment.instantiate with no arguments bundle.
        return ((ChatRoomNormalFragment) ChatRoomNormalFragment.instantiate(context, ChatRoomNormalFragment.class.getName()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_chatroom, container, false);
        mContentViewModel = new ChatRoomViewModel(_mActivity);
        mRoomDetailViewModel = new ChatRoomDetailViewModel(_mActivity);
        mRoomListViewModel = new ChatRoomListViewModel(_mActivity);
        // Registers this fragment as the callback, so list, banner and game results arrive in
        // onListSuccess, onBanner and onGameInfo.
        mRoomListViewModel.setChatRoomView(this);
        return mBinding.getRoot();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets receiveBaseEvent get events; onDestroyView unregisters it.
        RxBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        mBinding.recyclerviewTitle.setLayoutManager(linearLayoutManager);
        int space = getContext().getResources().getDimensionPixelOffset(R.dimen.value_10dp);
        // The fixed entry with cate_type "all" always comes first, followed by the categories
        // cached in CategoryUtil, if there are any.
        mTitleList = new ArrayList<>();
        ChatRoomTitleBean.ChatRoomTitle localTitle = new ChatRoomTitleBean.ChatRoomTitle();
        localTitle.setName("全部");
        localTitle.setCate_type("all");
        mTitleList.add(localTitle);
        List<ChatRoomTitleBean.ChatRoomTitle> categoryList = CategoryUtil.getInstance().getCategoryList();
        if (categoryList != null) {
            mTitleList.addAll(categoryList);
        }
        // Pager views are created before the first request so that onListSuccess can index
        // mPagerViewList by mSelectorPosition.
        for (int i = 0; i < mTitleList.size(); i++) {
            ChatRoomPagerView chatRoomPagerView = new ChatRoomPagerView(_mActivity);
            mPagerViewList.add(chatRoomPagerView);
        }
        // First page for the first title: offset 0 and cate_type "all".
        mRoomListViewModel.getChatRoomList(this.mOffset, mTitleList.get(0).getCate_type());
        mBinding.recyclerviewTitle.addItemDecoration(new ChatRoomTitleItemDecoration(space, getContext().getResources().getDimensionPixelSize(R.dimen.value_8dp)));
        setTitleAdapter();
        mBinding.chatRoomRandomAdd.setOnClickListener(this);

        mBinding.swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Refresh reloads the selected category from offset 0, so onListSuccess replaces the items
        // instead of adding to them.
        mBinding.swipeRefreshLayout.setOnRefreshListener(() -> {
            mOffset = 0;
            mRoomListViewModel.getChatRoomList(this.mOffset, mTitleList.get(mSelectorPosition).getCate_type());
        });
        initItemList();
    }

    /**
     * Swaps the content area to the selected pager view and calls its initView each time it is
     * shown.
     */
    private void initItemList() {
        mBinding.fragContainer.removeAllViews();
        ChatRoomPagerView pagerView = mPagerViewList.get(mSelectorPosition);
        View itemView = pagerView.initView();
        mBinding.fragContainer.addView(itemView);
    }

    private void setTitleAdapter() {

        mTitleAdapter = new BaseQuickAdapter<ChatRoomTitleBean.ChatRoomTitle, BaseViewHolder>(R.layout.item_layout_chat_room_title, this.mTitleList) {
            @Override
            protected void convert(BaseViewHolder helper, ChatRoomTitleBean.ChatRoomTitle item) {
                TextView tv = (TextView) helper.getView(R.id.item_tv_title);
                FrameLayout frameLayout = (FrameLayout) helper.getView(R.id.item_fl);
                Resources resource = ChatRoomNormalFragment.this.getResources();
                // Padding is reset first because view holders are recycled; otherwise the first
                // item's left padding would stick to whatever row reuses its holder.
                frameLayout.setPadding(0, 0, 0, 0);
                if (helper.getAdapterPosition() == 0) {
                    int pa = resource.getDimensionPixelSize(R.dimen.chat_title_padding_12);
                    frameLayout.setPadding(pa, 0, 0, 0);
                }
                // Only the row at mSelectorPosition is marked selected; a click calls
                // notifyDataSetChanged so every row is bound again with the new selection.
                tv.setSelected(helper.getAdapterPosition() == mSelectorPosition);
                tv.setText(item.getName());
            }
        };

        mBinding.recyclerviewTitle.setAdapter(mTitleAdapter);
        // Switching category restarts paging from offset 0.
        mTitleAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position and offset are set before the request so that onListSuccess routes the
            // reply to the new category's pager view.
            mSelectorPosition = position;
            mOffset = 0;
            mTitleAdapter.notifyDataSetChanged();

            mRoomListViewModel.getChatRoomList(mOffset, mTitleList.get(position).getCate_type());
            initItemList();

        });
    }

    /**
     * Returns true when the new list is null, has a different size, or the current list is empty;
     * otherwise it compares names pair by pair, so [all, A] against [all, B] is a change at index
     * 1. Differences in cate_type alone do not count.
     */
    private boolean titleChanged(List<ChatRoomTitleBean.ChatRoomTitle> titles) {
        if (titles == null || this.mTitleList.size() != titles.size() || this.mTitleList.size() == 0) {
            return true;
        }
        for (int i = 0; i < this.mTitleList.size(); i++) {
            if (!TextUtils.equals(this.mTitleList.get(i).getName(), titles.get(i).getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_room_random_add:
                mContentViewModel.getStudioRoomInfo();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent baseEvent) {
        switch (baseEvent.msg) {
            case "chat_room_title": {
                // Unchecked cast; the payload is the list posted by
                // ChatRoomTitleViewModel.getTitle.
                List<ChatRoomTitleBean.ChatRoomTitle> titles = (List<ChatRoomTitleBean.ChatRoomTitle>) baseEvent.data;
                boolean fresh = titleChanged(titles);
                // The refresh spinner stops whether or not the titles changed.
                mBinding.swipeRefreshLayout.setRefreshing(false);
                if (fresh) {
                    // The new titles are saved under Settings.SETTING_LABEL and the selection goes
                    // back to the first entry.
                    Settings.saveObject(_mActivity, Settings.SETTING_LABEL, titles);
                    this.mSelectorPosition = 0;
                    this.mTitleList.clear();
                    // A null or empty reply falls back to the single fixed "all" entry, so index 0
                    // always exists.
                    if (titles == null || titles.size() == 0) {
                        ChatRoomTitleBean.ChatRoomTitle localTitle = new ChatRoomTitleBean.ChatRoomTitle();
                        localTitle.setCate_type("all");
                        localTitle.setName("全部");
                        this.mTitleList.add(localTitle);
                    } else
                        this.mTitleList.addAll(titles);
                    // Adds pager views until there is one for each title; spare views from a
                    // longer earlier list are kept.
                    while (mPagerViewList.size() < mTitleList.size()) {
                        mPagerViewList.add(new ChatRoomPagerView(_mActivity));
                    }
                    this.mTitleAdapter.notifyDataSetChanged();
                }
                break;
            }
            case "chatroom_error":
                String msg = (String) baseEvent.data;
                mBinding.swipeRefreshLayout.setRefreshing(false);
                // Only when the failed request was the title request and at most one title is
                // shown. It builds a one-entry list and sends it back through the
                // "chat_room_title" case, where titleChanged decides whether it replaces the
                // current list.
                if (TextUtils.equals(msg, "chat_room_title") && this.mTitleList.size() <= 1) {
                    ChatRoomTitleBean.ChatRoomTitle allTitle = new ChatRoomTitleBean.ChatRoomTitle();
                    allTitle.setName(getString(R.string.pengpeng_all));
                    allTitle.setCate_type("all");
                    List<ChatRoomTitleBean.ChatRoomTitle> titleList = new ArrayList<>();
                    titleList.add(allTitle);
                    mSelectorPosition = 0;
                    receiveBaseEvent(new BaseEvent("chat_room_title", titleList));
                }
                break;
            case "FETCH_CHAT_ROOM_INFO": {
                Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> pbContainer = (Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>) baseEvent.data;
                if (pbContainer != null) {
                    // item1 holds the room info; with a null container the previous mRoomInfo is
                    // kept, and the dialog is still shown.
                    mRoomInfo = pbContainer.item1;
                }
                mRoomDetailViewModel.showRoomConfigDialog(getActivity(), mRoomInfo, false);
                break;
            }
            case "CHAT_ROOM_RECREATE":
                mContentViewModel.enterStudioRoom();
                break;
            case "CHATROOM_CATEGORY":
                List<ChatRoomTitleBean.ChatRoomTitle> categoryList = (List<ChatRoomTitleBean.ChatRoomTitle>) baseEvent.data;
                mRoomDetailViewModel.showCategoryDialog(false, getContext().getString(R.string.room_label), categoryList);
                break;
            case "CHAT_ROOM_SELECTED_CATEGORY":
                ChatRoomTitleBean.ChatRoomTitle selectTitle = (ChatRoomTitleBean.ChatRoomTitle) baseEvent.data;
                // Sends the chosen cate_type for the room in mRoomInfo; the reply comes back under
                // the event name "CHATROOM_PATCH_CATEGORY", which is handled below.
                this.mRoomDetailViewModel.customRoomCategory("CHATROOM_PATCH_CATEGORY", mRoomInfo.getRoomId(), selectTitle.getCate_type());
                break;
            case "CHATROOM_PATCH_CATEGORY":
                Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> pbContainer = (Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>) baseEvent.data;
                if (pbContainer != null) {
                    mRoomInfo = pbContainer.item1;
                }
                // Refreshes the open config dialog with the room info returned by the patch.
                mRoomDetailViewModel.updateRoomConfigDialog(mRoomInfo);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onListSuccess(List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> pbContainer2List) {

        // An empty pager view gets its first data through initData; otherwise setItems is called,
        // and its flag is true when mOffset is 0, which is the case on refresh and on the first
        // page.
        if (mPagerViewList.get(mSelectorPosition).getListSize() == 0) {
            mPagerViewList.get(mSelectorPosition).initData(pbContainer2List, true);
        } else {
            mPagerViewList.get(mSelectorPosition).getAdapter().setItems(pbContainer2List, mOffset == 0);
        }
        mBinding.swipeRefreshLayout.setRefreshing(false);
        mPagerViewList.get(mSelectorPosition).getAdapter().loadMoreComplete();

        // The load-more listener is set again on each success; each trigger raises mOffset by 20
        // and asks for the next page of the selected category.
        mPagerViewList.get(mSelectorPosition).getRecyclerView().setOnLoadmoreListener(() -> {
            mOffset = mOffset + 20;
            mRoomListViewModel.getChatRoomList(mOffset, mTitleList.get(mSelectorPosition).getCate_type());
        });
    }

    @Override
    public void onBanner(List<BannerBean> list) {
        // Banners go to the pager view that is selected when the reply arrives.
        mPagerViewList.get(mSelectorPosition).getAdapter().setBannerDatas(list);
    }

    @Override
    public void onUserInfo(HashMap<Long, UserInfoBean> result) {

    }

    @Override
    public void onGameInfo(List<GameBean.GameInfo> list, String gameFrameworkUrl) {
        // The game list and framework URL both go to the adapter of the selected pager view.
        mPagerViewList.get(mSelectorPosition).getAdapter().setGameBannerData(list);
        mPagerViewList.get(mSelectorPosition).getAdapter().setFrameWorkUrl(gameFrameworkUrl);
    }

    @Override
    public void onError(Throwable t, String msg, int type) {
    }
}
