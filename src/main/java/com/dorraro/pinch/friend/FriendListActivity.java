/*
 * Screen that shows the current user's friend list. It registers on RxBus, creates
 * FriendListViewModel to request the list, and fills its RecyclerView when a
 * "EVENT_UPDATE_RRD_LIST" event arrives, toggling between the list and a no-friend view. The back
 * button closes the screen. Another button closes it and posts an event for the home page.
 */
package com.dorraro.pinch.friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseSwipeBackActivity;
import com.dorraro.pinch.base.rcview.rx.BaseRxRVAdapter;
import com.dorraro.pinch.base.rcview.rx.BindingViewHolder;
import com.dorraro.pinch.databinding.ActivityFriendListBinding;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;

import java.util.List;

public class FriendListActivity extends BaseSwipeBackActivity {
    ActivityFriendListBinding binding;
    BaseRxRVAdapter<FriendInfo, FriendInfo.ChatClickHandler> adapter;
    FriendListViewModel viewModel;

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when Android starts an activity from a context that is not
     * an Activity, such as an application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FriendListActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_friend_list);
        getSwipeBackLayout().setEdgeOrientation(1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered before the view model is built, because its constructor starts the sync whose
        // result comes back as an RxBus event handled here.
        RxBus.getDefault().register(this);
        viewModel = new FriendListViewModel(this);
        binding.toolbarContainer.title.setText(R.string.friend);
        binding.friendList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The data argument is null, so rows appear only once handleBaseEvent calls addItems; one
        // ChatClickHandler instance is handed to the adapter for row clicks.
        adapter = new BaseRxRVAdapter<FriendInfo, FriendInfo.ChatClickHandler>(null, new FriendInfo.ChatClickHandler()) {
            public final int onlineType = 0;
            public final int offlineType = 1;

            @Override
            public int getItemViewType(int position) {
                return offlineType;
            }

            @Override
            public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ViewDataBinding itemBinding = null;
                if (viewType == onlineType) {
                    itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_online_friend, parent, false);
                } else {
                    itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_offline_friend, parent, false);
                }
                return new BindingViewHolder(itemBinding);
            }
        };
        binding.friendList.setAdapter(adapter);
        binding.toolbarContainer.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.friendIvGoYiduiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this screen before posting, so the event goes to whatever handles the
                // home page; its msg is "home_selector_page" and its data names the page.
                finish();
                RxBus.getDefault().post(new BaseEvent("home_selector_page", "home_select_camera_page"));
            }
        });
    }

    @Subscribe
    public void handleBaseEvent(BaseEvent event) {
        // Switches on the event's msg string; other messages on the bus fall through and are
        // ignored.
        switch (event.msg) {
            case "EVENT_UPDATE_RRD_LIST":
                // The view model posts an ArrayList of FriendInfo under this msg, so the unchecked
                // cast holds for events from it.
                List<FriendInfo> friendDatas = (List<FriendInfo>) event.data;
                adapter.addItems(friendDatas);
                // Tests the adapter's total size after adding. An event with an empty list still
                // shows the list if earlier rows remain, and shows the no-friend view only when
                // the adapter holds nothing.
                if (adapter.getData().size() == 0) {
                    binding.friendList.setVisibility(View.GONE);
                    binding.friendFlNoFriend.setVisibility(View.VISIBLE);
                } else {
                    binding.friendList.setVisibility(View.VISIBLE);
                    binding.friendFlNoFriend.setVisibility(View.GONE);
                }
                break;
            case "EVENT_UPDATE_RRD_LIST_ERROR":
                ToastUtils.showShort(this, "网络异常，请稍后重试");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from calling handleBaseEvent on a destroyed activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
