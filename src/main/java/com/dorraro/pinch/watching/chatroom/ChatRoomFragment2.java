/*
 * Shows a horizontal strip of chat room category titles with pull-to-refresh, and handles the room
 * settings dialogs for one room. The title list comes back as BaseEvents on RxBus: onViewCreated
 * registers the fragment, which needs the view models and binding made in onCreateView, and
 * onDestroyView unregisters it. mTitleList is the adapter's backing list and mSelectorPosition
 * marks the highlighted title; both are reset whenever a changed list arrives. mRoomInfo is set by
 * the FETCH_CHAT_ROOM_INFO and CHATROOM_PATCH_CATEGORY events and read by
 * CHAT_ROOM_SELECTED_CATEGORY, so one of those must arrive before a category is picked.
 */
package com.dorraro.pinch.watching.chatroom;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseFragment;
import com.dorraro.pinch.databinding.FragmentChatroomBinding;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.view.ChatRoomTitleItemDecoration;
import com.dorraro.pinch.watching.ChatRoomDetailViewModel;

import impb.Impb;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChatRoomFragment2 extends BaseFragment implements View.OnClickListener {
    private static final String DEBUG_TAG = "debug_ChatRoomFragment2";

    /**
     * Adapter position of the highlighted title; convert compares each row's position against it.
     */
    private int mSelectorPosition = 0;

    private FragmentChatroomBinding mBinding;
    private BaseQuickAdapter<ChatRoomTitleBean.ChatRoomTitle, BaseViewHolder> mTitleAdapter;
    /**
     * The adapter gets this list by reference, so after setTitleAdapter it must be changed in
     * place (clear/addAll) and not reassigned, or the adapter keeps showing the old list.
     */
    private List<ChatRoomTitleBean.ChatRoomTitle> mTitleList = new ArrayList<>();
    private ChatRoomFragmentPagerAdapter mFragmentAdapter;
    private ChatRoomViewModel mContentViewModel;
    private ChatRoomTitleViewModel mTitleViewModel;

    private ChatRoomDetailViewModel mRoomDetailViewModel;
    /**
     * Room whose config dialog is open; the field keeps its old value when an event carries a null
     * container.
     */
    private Impb.MsgRoomInfo mRoomInfo;

    /**
     * Builds the fragment by class name through Fragment.instantiate, with no arguments.
     */
    public static ChatRoomFragment2 getInstance(Context context) {
        return (ChatRoomFragment2) ChatRoomFragment2.instantiate(context, ChatRoomFragment2.class.getName());
    }

    private void setPagerAdapter() {
    }

    private void setTitleAdapter() {
        mTitleAdapter = new BaseQuickAdapter<ChatRoomTitleBean.ChatRoomTitle, BaseViewHolder>(R.layout.item_layout_chat_room_title, mTitleList) {
            @Override
            protected void convert(BaseViewHolder helper, ChatRoomTitleBean.ChatRoomTitle item) {
                TextView tvTitle = helper.getView(R.id.item_tv_title);
                FrameLayout frameLayout = helper.getView(R.id.item_fl);
                Resources res = getResources();
                // Holders are recycled, so padding is reset first; otherwise a holder once bound
                // at position 0 would carry its left padding to other positions.
                frameLayout.setPadding(0, 0, 0, 0);
                if (helper.getAdapterPosition() == 0) {
                    frameLayout.setPadding(res.getDimensionPixelSize(R.dimen.chat_title_padding_12), 0, 0, 0);
                }
                if (helper.getAdapterPosition() == mSelectorPosition) {
                    tvTitle.setSelected(true);
                } else {
                    tvTitle.setSelected(false);
                }
                tvTitle.setText(item.getName());

            }
        };
        mBinding.recyclerviewTitle.setAdapter(mTitleAdapter);

        // Every row is rebound so that both the old and the new selected title update their
        // selected state.
        mTitleAdapter.setOnItemClickListener((adapter, view, position) -> {
            mSelectorPosition = position;
            mTitleAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Returns true when data2 is null, the sizes differ, or the current list is empty; otherwise
     * names are compared pair by pair in order. Only names count, so a change in cate_type alone
     * is not a change. Example: [A, B] against [A, C] returns true at index 1; [A, B] against [A,
     * B] returns false.
     */
    private boolean titleChanged(List<ChatRoomTitleBean.ChatRoomTitle> data2) {
        boolean isChanged = false;
        if (data2 == null || mTitleList.size() != data2.size() || mTitleList.size() == 0) {
            isChanged = true;
        } else {
            for (int i = 0; i < mTitleList.size(); i++) {
                if (!TextUtils.equals(mTitleList.get(i).getName(), data2.get(i).getName())) {
                    isChanged = true;
                    break;
                }
            }
        }
        return isChanged;
    }

    private void updateList() {
        if (mFragmentAdapter != null) {
        }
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

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view models are created here, before onViewCreated sets listeners that call them and
        // before onSupportVisible can fire.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_chatroom, container, false);
        mTitleViewModel = new ChatRoomTitleViewModel(_mActivity);
        mContentViewModel = new ChatRoomViewModel(_mActivity);
        mRoomDetailViewModel = new ChatRoomDetailViewModel(_mActivity);
        return mBinding.getRoot();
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
    public void onSupportVisible() {
        super.onSupportVisible();
        // Half a second after becoming visible, on the main thread, titles are requested only
        // while the list still holds at most the single default entry, so a loaded list is not
        // fetched again on each visit.
        Observable
                .timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (mTitleList != null && mTitleList.size() <= 1) {
                        mTitleViewModel.getTitle("chat_room_title", "chatroom_error");
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration has to come before the title request can post its result events; it pairs
        // with the unregister in onDestroyView.
        RxBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        mBinding.recyclerviewTitle.setLayoutManager(linearLayoutManager);
        int space = getContext().getResources().getDimensionPixelOffset(R.dimen.value_10dp);
        // Seeded with one default "all" entry before the adapter is built, so the strip is never
        // empty while the request is pending.
        mTitleList = new ArrayList<>();
        ChatRoomTitleBean.ChatRoomTitle chatRoomTitle = new ChatRoomTitleBean.ChatRoomTitle();
        chatRoomTitle.setName("全部");
        chatRoomTitle.setCate_type("all");
        mTitleList.add(chatRoomTitle);
        mBinding.recyclerviewTitle.addItemDecoration(new ChatRoomTitleItemDecoration(space, getContext().getResources().getDimensionPixelSize(R.dimen.chat_title_padding_12)));
        setTitleAdapter();
        mBinding.chatRoomRandomAdd.setOnClickListener(this);
        mBinding.swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both the success and error events clear the refreshing spinner, so the gesture
                // always ends.
                mTitleViewModel.getTitle("chat_room_title", "chatroom_error");
            }
        });
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent event) {
        switch (event.msg) {
            case "chatroom_error":
                // The data is the key of the request that failed. For the title request, with
                // nothing beyond the default entry loaded, a one-item default list is fed back
                // through this method as a chat_room_title event so it takes the same replace
                // path.
                String data = (String) event.data;
                mBinding.swipeRefreshLayout.setRefreshing(false);
                if (TextUtils.equals(data, "chat_room_title")) {
                    if (mTitleList.size() <= 1) {
                        ChatRoomTitleBean.ChatRoomTitle chatRoomTitle = new ChatRoomTitleBean.ChatRoomTitle();
                        chatRoomTitle.setName(getString(R.string.pengpeng_all));
                        chatRoomTitle.setCate_type("all");
                        List<ChatRoomTitleBean.ChatRoomTitle> defaultList = new ArrayList<>();
                        defaultList.add(chatRoomTitle);
                        mSelectorPosition = 0;
                        receiveBaseEvent(new BaseEvent<>("chat_room_title", defaultList));
                    }
                }
                break;
            case "chat_room_title":
                // The list is saved to Settings, the selection reset and the list replaced only
                // when titleChanged reports a change; a null or empty result is replaced by the
                // single default entry.
                List<ChatRoomTitleBean.ChatRoomTitle> data2 = (List<ChatRoomTitleBean.ChatRoomTitle>) event.data;
                boolean isChanged = titleChanged(data2);
                mBinding.swipeRefreshLayout.setRefreshing(false);
                if (isChanged) {
                    Settings.saveObject(_mActivity, Settings.SETTING_LABEL, data2);
                    mSelectorPosition = 0;
                    mTitleList.clear();
                    if (data2 == null || data2.size() == 0) {
                        ChatRoomTitleBean.ChatRoomTitle chatRoomTitle = new ChatRoomTitleBean.ChatRoomTitle();
                        chatRoomTitle.setCate_type("all");
                        chatRoomTitle.setName("全部");
                        mTitleList.add(chatRoomTitle);
                    } else {
                        mTitleList.addAll(data2);
                    }
                    mTitleAdapter.notifyDataSetChanged();
                }
                // The pager adapter is set when none exists yet or when the titles changed.
                if (mFragmentAdapter == null || isChanged) {
                    setPagerAdapter();
                }
                if (!isChanged) {
                    if (mFragmentAdapter != null) {
                        updateList();
                    }
                }
                break;
            case "CHAT_ROOM_RECREATE":
                break;
            case "FETCH_CHAT_ROOM_INFO":
                // The dialog opens with the room carried by the event, or with the earlier
                // mRoomInfo when the container is null.
                Json2Proto.PbContainer2 container2 = (Json2Proto.PbContainer2) event.data;
                if (container2 != null) {
                    mRoomInfo = (Impb.MsgRoomInfo) container2.item1;
                }
                mRoomDetailViewModel.showRoomConfigDialog(getActivity(), mRoomInfo, false);
                break;
            case "CHATROOM_CATEGORY":
                Log.e(DEBUG_TAG, "336 ,receiveBaseEvent: CHATROOM_CATEGORY================ = ");
                // Shows the category picker with the list carried by the event.
                List<ChatRoomTitleBean.ChatRoomTitle> list = (List<ChatRoomTitleBean.ChatRoomTitle>) event.data;
                mRoomDetailViewModel.showCategoryDialog(false, getContext().getString(R.string.room_label), list);
                break;
            case "CHAT_ROOM_SELECTED_CATEGORY":
                ChatRoomTitleBean.ChatRoomTitle item2 = (ChatRoomTitleBean.ChatRoomTitle) event.data;
                // Sends the chosen cate_type for the current room; the key passed matches the
                // CHATROOM_PATCH_CATEGORY case below, where the returned room refreshes the open
                // dialog.
                mRoomDetailViewModel.customRoomCategory("CHATROOM_PATCH_CATEGORY",
                        mRoomInfo.getRoomId(), item2.getCate_type());
                break;
            case "CHATROOM_PATCH_CATEGORY":
                Json2Proto.PbContainer2 container22 = (Json2Proto.PbContainer2) event.data;
                if (container22 != null) {
                    mRoomInfo = (Impb.MsgRoomInfo) container22.item1;
                }
                mRoomDetailViewModel.updateRoomConfigDialog(mRoomInfo);
                break;
            default:
                break;
        }
    }
}
