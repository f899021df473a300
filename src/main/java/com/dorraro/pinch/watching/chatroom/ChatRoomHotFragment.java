/*
 * Hosts a horizontal category title bar and a swipe-to-refresh area holding a child
 * ChatRoomListFragment, and drives both through RxBus events. onCreateView builds the binding and
 * three view models. onViewCreated then registers for events, seeds the titles with one "all"
 * entry, wires the adapter and adds or reuses the child fragment. A refresh asks the title view
 * model for titles under result and error keys that receiveBaseEvent handles. A failed fetch falls
 * back to one "all" title by re-dispatching a synthetic event to itself. mRoomInfo, filled by
 * fetch and patch events, supplies the room id when a category is picked.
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
import com.dorraro.pinch.watching.ChatRoomListFragment;

import impb.Impb;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomHotFragment extends BaseFragment implements View.OnClickListener {
    private static final String DEBUG_TAG = "debug_ChatRoomFragment2";

    private FragmentChatroomBinding mBinding;
    private ChatRoomViewModel mContentViewModel;

    /*** TitleDispatch ***/
    private List<ChatRoomTitleBean.ChatRoomTitle> mTitleList = new ArrayList<>();
    private ChatRoomTitleViewModel mTitleViewModel;
    private BaseQuickAdapter<ChatRoomTitleBean.ChatRoomTitle, BaseViewHolder> mTitleAdapter;
    /*** TitleDispatch ***/
    private int mSelectorPosition = 0;
    /**
     * Found in the child fragment manager after recreation, otherwise created once in
     * onViewCreated.
     */
    private ChatRoomListFragment hotListFragment;
    private ChatRoomDetailViewModel mRoomDetailViewModel;
    /**
     * Null until a FETCH_CHAT_ROOM_INFO or CHATROOM_PATCH_CATEGORY event carries a room, and
     * CHAT_ROOM_SELECTED_CATEGORY dereferences it, so a fetch must arrive before a category is
     * chosen.
     */
    private Impb.MsgRoomInfo mRoomInfo;


    /**
     * Goes through Fragment.instantiate with no argument bundle.
     */
    public static ChatRoomHotFragment getInstance(Context context) {
        return (ChatRoomHotFragment) instantiate(context, ChatRoomHotFragment.class.getName());
    }

    /**
     * The adapter keeps the mTitleList instance it is given, so this must run after onViewCreated
     * reassigns that list, and later updates must clear and refill it rather than replace it.
     */
    private void setTitleAdapter() {
        mTitleAdapter = new BaseQuickAdapter<ChatRoomTitleBean.ChatRoomTitle, BaseViewHolder>(R.layout.item_layout_chat_room_title, mTitleList) {
            @Override
            protected void convert(BaseViewHolder helper, ChatRoomTitleBean.ChatRoomTitle item) {
                TextView tvTitle = (TextView) helper.getView(R.id.item_tv_title);
                FrameLayout frameLayout = (FrameLayout) helper.getView(R.id.item_fl);
                Resources resources = getResources();
                int paddingTb = 0;
                // Padding is reset on every bind because holders are recycled: a view that once
                // held item 0 would otherwise keep its left inset.
                frameLayout.setPadding(0, paddingTb, 0, paddingTb);
                if (helper.getAdapterPosition() == 0) {
                    int paddingL = resources.getDimensionPixelSize(R.dimen.chat_title_padding_12);
                    frameLayout.setPadding(paddingL, paddingTb, paddingTb, paddingTb);
                }
                // Highlights only the row at mSelectorPosition; the click listener changes that
                // index and redraws every row so the old highlight clears.
                tvTitle.setSelected(helper.getAdapterPosition() == mSelectorPosition);
                tvTitle.setText(item.getName());
            }
        };

        mBinding.recyclerviewTitle.setAdapter(mTitleAdapter);

        // Only the highlight changes here; the child list fragment is not told about the new
        // selection.
        mTitleAdapter.setOnItemClickListener((adapter, view, position) -> {
            mSelectorPosition = position;
            mTitleAdapter.notifyDataSetChanged();
        });
    }

    /**
     * True when backList is null, the sizes differ, or the current list is empty; otherwise it
     * compares names pairwise. For example, current ["全部"] against incoming ["全部"] gives false,
     * and against ["A","B"] gives true.
     */
    private boolean titleChanged(List<ChatRoomTitleBean.ChatRoomTitle> backList) {
        if (backList != null && mTitleList.size() == backList.size() && mTitleList.size() != 0) {
            for (int i = 0; i < mTitleList.size(); i++) {
                if (!TextUtils.equals(mTitleList.get(i).getName(), backList.get(i).getName()))
                    return true;
            }
            return false;
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_chatroom, container, false);
        mTitleViewModel = new ChatRoomTitleViewModel(_mActivity); // 标题ViewModel
        mContentViewModel = new ChatRoomViewModel(_mActivity);// 内容viewModel
        mRoomDetailViewModel = new ChatRoomDetailViewModel(_mActivity); // 当前房间viewModel
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so no events reach this fragment after
        // its view is gone.
        RxBus.getDefault().unregister(this); // 取消RxBus
    }

    /**
     * Writes nothing to outState, so the selection index and title list are rebuilt from defaults
     * on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here makes the @Subscribe receiveBaseEvent get the title, error and room
        // events this fragment requests.
        RxBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        mBinding.recyclerviewTitle.setLayoutManager(linearLayoutManager1);
        int padding10dp = getContext().getResources().getDimensionPixelOffset(R.dimen.value_10dp);
        // Seeding one "all" title guarantees index 0 exists when the child fragment below reads
        // its category type.
        mTitleList = new ArrayList<>();
        ChatRoomTitleBean.ChatRoomTitle roomTitle = new ChatRoomTitleBean.ChatRoomTitle();
        roomTitle.setName("全部");
        roomTitle.setCate_type("all");
        mTitleList.add(roomTitle);
        mBinding.recyclerviewTitle.addItemDecoration(new ChatRoomTitleItemDecoration(padding10dp, getContext().getResources().getDimensionPixelSize(R.dimen.chat_title_padding_12)));
        // The bar stays hidden in this code even after titles load, though the adapter is still
        // kept current.
        mBinding.recyclerviewTitle.setVisibility(View.GONE);
        setTitleAdapter();

        mBinding.chatRoomRandomAdd.setOnClickListener(this);

        mBinding.swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The first key tags a successful title result and the second tags a failure, both
                // routed back into receiveBaseEvent.
                mTitleViewModel.getTitle("CHATROOM_TITLE_IN_HOT", "chatroom_error");
            }
        });
        // Reusing the existing child avoids stacking a second list fragment into the container
        // after recreation.
        if (getChildFragmentManager().findFragmentById(R.id.frag_container) instanceof ChatRoomListFragment) {
            hotListFragment = (ChatRoomListFragment) getChildFragmentManager().findFragmentById(R.id.frag_container);
        } else {
            hotListFragment = ChatRoomListFragment.getInstance(_mActivity, mTitleList.get(0).getCate_type());
            getChildFragmentManager().beginTransaction()
                    .add(R.id.frag_container, hotListFragment)
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_room_random_add:
                mContentViewModel.getStudioRoomInfo();
                break;
            default:
        }
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent event) {
        // Cases are matched by the string key each view model or this class puts on the event.
        switch (event.msg) {
            case "CHATROOM_TITLE_IN_HOT":
                List<ChatRoomTitleBean.ChatRoomTitle> list = (List<ChatRoomTitleBean.ChatRoomTitle>) event.data;
                boolean nosame = titleChanged(list);
                // The spinner stops whether or not the titles changed.
                mBinding.swipeRefreshLayout.setRefreshing(false);
                if (nosame) {
                    // Saves and rebuilds only on a real change. The selection returns to 0 because
                    // the old index may lie past the end of the new list.
                    Settings.saveObject(_mActivity, Settings.SETTING_LABEL, list);
                    mSelectorPosition = 0;
                    mTitleList.clear();
                    // A null or empty result still leaves one "全部" entry, so the list is never
                    // empty.
                    if (list == null || list.size() == 0) {
                        ChatRoomTitleBean.ChatRoomTitle roomTitle = new ChatRoomTitleBean.ChatRoomTitle();
                        roomTitle.setCate_type("all");
                        roomTitle.setName("全部");
                        mTitleList.add(roomTitle);
                    } else {
                        mTitleList.addAll(list);
                    }
                    mTitleAdapter.notifyDataSetChanged();
                }
                break;
            case "chatroom_error":
                String from = (String) event.data;
                mBinding.swipeRefreshLayout.setRefreshing(false);
                // Falls back only for title-request failures while no more than the default entry
                // is shown. The synthetic list then goes through the normal path, so it is saved
                // and applied only if its name differs from the current one.
                if (TextUtils.equals(from, "CHATROOM_TITLE_IN_HOT") && mTitleList.size() <= 1) {
                    ChatRoomTitleBean.ChatRoomTitle chatRoomTitle = new ChatRoomTitleBean.ChatRoomTitle();
                    chatRoomTitle.setName(getString(R.string.pengpeng_all));
                    chatRoomTitle.setCate_type("all");
                    List<ChatRoomTitleBean.ChatRoomTitle> alll = new ArrayList<>();
                    alll.add(chatRoomTitle);
                    mSelectorPosition = 0;
                    BaseEvent<List<ChatRoomTitleBean.ChatRoomTitle>> baseEvent = new BaseEvent<>("CHATROOM_TITLE_IN_HOT", alll);
                    receiveBaseEvent(baseEvent);
                }
                break;
            case "FETCH_CHAT_ROOM_INFO":
                // item1 is cast to the room info message; a null container leaves the previous
                // room in place.
                Json2Proto.PbContainer2 container2 = (Json2Proto.PbContainer2) event.data;
                if (container2 != null) {
                    mRoomInfo = (Impb.MsgRoomInfo) container2.item1;
                }
                break;
            // Accepted and deliberately ignored.
            case "CHAT_ROOM_RECREATE":
                break;
            case "CHATROOM_CATEGORY":
                List<ChatRoomTitleBean.ChatRoomTitle> data = (List<ChatRoomTitleBean.ChatRoomTitle>) event.data;
                // Opens the category dialog with the received categories under the room-label
                // title.
                mRoomDetailViewModel.showCategoryDialog(false, getContext().getString(R.string.room_label), data);
                break;
            case "CHAT_ROOM_SELECTED_CATEGORY":
                // 选择了标签
                ChatRoomTitleBean.ChatRoomTitle category = (ChatRoomTitleBean.ChatRoomTitle) event.data;
                // Sends the chosen category type for the current room and names
                // CHATROOM_PATCH_CATEGORY as the key for the reply.
                mRoomDetailViewModel.customRoomCategory("CHATROOM_PATCH_CATEGORY", mRoomInfo.getRoomId(), category.getCate_type());
                break;
            case "CHATROOM_PATCH_CATEGORY":
                Json2Proto.PbContainer2 container8 = (Json2Proto.PbContainer2) event.data;
                if (container8 != null) {
                    mRoomInfo = (Impb.MsgRoomInfo) container8.item1;
                }
                // 取得了room的引用
                mRoomDetailViewModel.updateRoomConfigDialog(mRoomInfo);
                break;
            default:
        }
    }
}
