/*
 * Shows chat rooms in a vertical list through ChatRoomNormalListAdapter, with an empty-state view
 * and a network-error view. initData replaces or appends the local room list and also hands each
 * batch to the adapter, and getListSize reports the local count. Tapping a banner either joins a
 * room or opens a web page, depending on its type. Tapping a room joins it. Both go through
 * ChatRoomListViewModel.
 */
package com.dorraro.pinch.watching.basepager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dorraro.pinch.R;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.view.MyRecyclerView;
import com.dorraro.pinch.view.VerticaTopItemDecoration;
import com.dorraro.pinch.watching.ChatRoomListViewModel;
import com.dorraro.pinch.watching.ChatRoomNormalListAdapter;
import com.dorraro.pinch.watching.bean.BannerBean;
import com.dorraro.pinch.watching.chatroom.ChatRoomTitleBean;
import com.dorraro.pinch.web.WebActivity;

import impb.Impb;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomPagerView extends BasePagerView<List<Json2Proto.PbContainer2<Impb.MsgRoomInfo,
    Impb.MsgRoomMediaInfo>>> {

  private static final String DEBUG_TAG = "debug_ChatRoomPagerView";

  private MyRecyclerView mRecyclerView;
  private ChatRoomNormalListAdapter mAdapter;
  /**
   * The local list behind getListSize and setOnError. The adapter gets its rows separately through
   * setItems.
   */
  private List<Json2Proto.PbContainer2<Impb.MsgRoomInfo,
      Impb.MsgRoomMediaInfo>> mDataList;
  private ChatRoomListViewModel mViewModel;
  private boolean mIsClear;

  private LinearLayout ll_net_error;
  private View ll_no_data;

  public ChatRoomPagerView(Context context) {
    super(context);
  }

  @Override
  public View initView() {
    View rootView = View.inflate(weakContext.get(), R.layout.layout_pager_chatroom, null);
    // The view model is created here rather than in the constructor because the base constructor
    // calls initView before this class's constructor body runs, and the click handlers below need
    // it.
    mViewModel = new ChatRoomListViewModel(weakContext.get());
    mRecyclerView = (MyRecyclerView) rootView.findViewById(R.id.recyclerview);
    // Adds top spacing of value_4dp, converted to pixels, to each item.
    mRecyclerView.addItemDecoration(new VerticaTopItemDecoration(mRecyclerView.getResources()
        .getDimensionPixelOffset(R.dimen.value_4dp)));
    mRecyclerView.setLimit(20);
    ll_no_data = rootView.findViewById(R.id.ll_no_data);
    ll_net_error = rootView.findViewById(R.id.ll_no_data_error);
    mDataList = new ArrayList<>();
    LinearLayoutManager layoutManager = new LinearLayoutManager(
        weakContext.get(), RecyclerView.VERTICAL, false);
    mRecyclerView.setLayoutManager(layoutManager);
    mAdapter = new ChatRoomNormalListAdapter(rootView.getContext());
    mRecyclerView.setAdapter(mAdapter);
    mRecyclerView.setOpenLoadMore(true);
    mAdapter.setOnItemClickListener(new ChatRoomNormalListAdapter.OnItemClickListener() {

      @Override
      public void onBannerClick(BannerBean bannerBean) {
        // 0: join a room, 1: open a web page
        switch (bannerBean.getType()) {
          case 0:
            mViewModel.joinRoom(bannerBean.getEntity().getRoom_id());
            break;
          case 1:
            // Opens the banner's link with a title of two spaces.
            WebActivity.startAction(rootView.getContext(), "  ", bannerBean.getEntity().getLink());
            break;
        }
      }

      @Override
      public void onItemClick(int i, Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> item) {
        mViewModel.joinRoom(item.item1.getRoomId());
      }
    });
    return rootView;
  }

  private String getLabelType(String label) {
    if (TextUtils.isEmpty(label)) {
      return null;
    }
    List<ChatRoomTitleBean.ChatRoomTitle> list =
        (List<ChatRoomTitleBean.ChatRoomTitle>) Settings.getObject(weakContext.get(),
            Settings.SETTING_LABEL);
    if (list == null || list.size() == 0) {
      return null;
    }
    int size = list.size();
    for (int i = 0; i < size; i++) {
      ChatRoomTitleBean.ChatRoomTitle chatRoomTitle = list.get(i);
      String cate_type = chatRoomTitle.getCate_type();
      if (TextUtils.equals(label, cate_type)) {
        return chatRoomTitle.getName();
      }
    }
    return null;
  }

  @Override
  public void initData(List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> t,
      boolean isClear) {
    // Undoes setOnError, which hid the list when it showed the error view.
    if (ll_net_error.getVisibility() != View.GONE) {
      ll_net_error.setVisibility(View.GONE);
      mRecyclerView.setVisibility(View.VISIBLE);
    }
    if (t != null) {
      mIsClear = isClear;
      // isClear true replaces the local rows. false appends the batch to them.
      if (isClear) {
        mDataList.clear();
      }
      mDataList.addAll(t);
      // The adapter receives only this batch t, with true, whatever isClear is. mDataList alone
      // builds up across loads.
      mAdapter.setItems(t, true);
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public int getListSize() {
    return mDataList.size();
  }

  public MyRecyclerView getRecyclerView() {
    return mRecyclerView;
  }

  /**
   * Acts only when no rooms are loaded. It hides both the list and the empty-state view so that
   * only the error view shows.
   */
  public void setOnError() {
    if (mDataList.size() == 0 || mDataList == null) {
      mRecyclerView.setVisibility(View.GONE);
      ll_no_data.setVisibility(View.GONE);
      ll_net_error.setVisibility(View.VISIBLE);
    }
  }

  public ChatRoomNormalListAdapter getAdapter(){
    return mAdapter;
  }
}
