/*
 * Screen for friend requests and user search. It shows two RecyclerViews: incoming requests, fed
 * by NewFriendListViewModel's sync, and search results, fed by searchUser when the keyboard's
 * search action fires. The ui reacts only to RxBus events. Those events add, remove or update
 * request rows, or replace the single search result. An empty search field hides the result list.
 */
package com.dorraro.pinch.friend;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.ToolbarStyler;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseSwipeBackActivity;
import com.dorraro.pinch.base.rcview.rx.BaseRxRVAdapter;
import com.dorraro.pinch.base.rcview.rx.BindingViewHolder;
import com.dorraro.pinch.databinding.ActivityNewFriendListBinding;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.window.dialog.DialogUtils;

import java.util.List;

public class NewFriendListActivity extends BaseSwipeBackActivity {
    ActivityNewFriendListBinding binding;
    BaseRxRVAdapter<NewFriendBean, NewFriendBean.ReplyClickHandler> friendAdapter;
    BaseRxRVAdapter<NewFriendBean, NewFriendBean.ApplyClickHandler> searchAdapter;

    NewFriendListViewModel viewModel;

    /**
     * Starts the screen with no extra flags, so the caller's context must be able to launch an
     * activity without FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NewFriendListActivity.class));
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_friend_list);
        getSwipeBackLayout().setEdgeOrientation(1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered before the view model is created, since its constructor sends the request
        // sync whose result arrives as an event.
        RxBus.getDefault().register(this);
        viewModel = new NewFriendListViewModel(this);
        new ToolbarStyler(this, binding.toolbarContainer);
        binding.toolbarContainer.title.setText(R.string.add_friend);

        binding.friendList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Request rows use item_new_friend and route accept and remove clicks through
        // ReplyClickHandler.
        friendAdapter = new BaseRxRVAdapter<NewFriendBean, NewFriendBean.ReplyClickHandler>(new NewFriendBean.ReplyClickHandler()) {
            @Override
            public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_new_friend, parent, false);
                return new BindingViewHolder(binding);
            }
        };

        binding.searchResList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Search rows use item_search_res and route the add click through ApplyClickHandler.
        searchAdapter = new BaseRxRVAdapter<NewFriendBean, NewFriendBean.ApplyClickHandler>(new NewFriendBean.ApplyClickHandler()) {
            @Override
            public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_search_res, parent, false);
                return new BindingViewHolder(binding);
            }
        };
        binding.friendList.setAdapter(friendAdapter);
        binding.searchResList.setAdapter(searchAdapter);
        binding.inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the search results whenever the field is cleared, and shows them again
                // once any text is typed, even before a new search runs.
                binding.searchResList.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        binding.inputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH triggers a search, with the raw field text and no empty
                // check here.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        viewModel.searchUser(binding.inputSearch.getText().toString());
                        break;
                }
                // Returning true consumes every editor action, including ones that are not a
                // search.
                return true;
            }
        });
    }

    @Subscribe
    public void handleEvent(BaseEvent event) {
        switch (event.msg) {
            case "EVENT_UPDATE_RRD_LIST":
                List<NewFriendBean> reqs = (List<NewFriendBean>) event.data;
                // Appends the synced requests to the request list.
                friendAdapter.addItems(reqs);
                break;
            case "EVENT_REMOVE_ITEM":
                NewFriendBean removed = (NewFriendBean) event.data;
                // Removal and update are matched by the adapter against the bean the click handler
                // posted.
                friendAdapter.removeItem(removed);
                break;
            case "EVENT_UPDATE_ITEM":
                NewFriendBean updated = (NewFriendBean) event.data;
                friendAdapter.updateItem(updated);
                break;
            case "EVENT_SEARCH_RES":
                NewFriendBean result = (NewFriendBean) event.data;
                // Clearing first keeps at most one search result on screen, since searchUser posts
                // only the first match.
                searchAdapter.clear();
                searchAdapter.addItem(result);
                break;
            case "EVENT_UPDATE_SER_ITEM":
                NewFriendBean sereResult = (NewFriendBean) event.data;
                // Replaces the result with the same bean after sendApply set it to SENDED, so the
                // row shows the new status.
                searchAdapter.clear();
                searchAdapter.addItem(sereResult);
                break;
            case "EVENT_SEARCH_RES_EMPTY":
                // No title is given, and -1 is passed in the slot before the confirm button's
                // string id.
                DialogUtils.showDialogByResId(this, null, "未找到该说吧号/手机号", -1, R.string.confirm);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
