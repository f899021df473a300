/*
 * Shows chat rooms as a two-column grid inside a pager page, with an empty-state view and a
 * network-error view. initData replaces or appends the room list, setUserInfos supplies creator
 * nicknames keyed by creator id, and setBannerInfo stores banners; each one refreshes the adapter
 * and the placeholders. Each cell shows a cover, a category label looked up in saved settings, a
 * lock icon and the creator's nickname with an audience count, and tapping a cell joins that room
 * through the view model. The isClear flag from the last initData decides whether setUserInfos
 * replaces or merges the nicknames.
 */
package com.dorraro.pinch.watching.basepager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorraro.pinch.R;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.util.DisplayUtil;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.util.L;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.util.StringUtils;
import com.dorraro.pinch.view.MyRecyclerView;
import com.dorraro.pinch.view.RoundImageView;
import com.dorraro.pinch.watching.ChatRoomDetailViewModel;
import com.dorraro.pinch.watching.bean.BannerBean;
import com.dorraro.pinch.watching.chatroom.ChatRoomTitleBean;

import impb.Impb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatRoomBannerPagerView extends
    BasePagerView<List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>>> {

  private static final String DEBUG_TAG = "debug_BannerPagerView";

  private BaseQuickAdapter<Json2Proto.PbContainer2<Impb.MsgRoomInfo,
      Impb.MsgRoomMediaInfo>, BaseViewHolder> mAdapter;
  /**
   * Creator nicknames keyed by creator id. This initializer runs after initView returns, which
   * works only because initView never reads the map.
   */
  HashMap<Long, UserInfoBean> mUserInfoMap = new HashMap<>();
  /**
   * Created in initView and given to the adapter as its backing list, so initData must change it
   * in place rather than reassign it. A field initializer here would run after initView and
   * replace the list the adapter holds.
   */
  List<Json2Proto.PbContainer2<Impb.MsgRoomInfo,
      Impb.MsgRoomMediaInfo>> mDataList;
  /**
   * Stays null until setBannerInfo is called, and is only ever tested for emptiness.
   */
  List<BannerBean> mBannerBeanList;
  ChatRoomDetailViewModel mChatRoomDetailVM;

  private LinearLayout ll_net_error;
  private View ll_no_data;
  private MyRecyclerView mRecyclerView;
  private ViewPager mHeaderViewPager;
  /**
   * Stores the isClear value from the last initData that had data, so setUserInfos can tell a
   * refresh from a load-more.
   */
  private boolean mIsClear;

  public ChatRoomBannerPagerView(Context context) {
    super(context);
    mChatRoomDetailVM = new ChatRoomDetailViewModel(context);
  }

  @Override
  public View initView() {
    View rootView = View.inflate(weakContext.get(), R.layout.fragment_layout_banner, null);
    mRecyclerView = (MyRecyclerView) rootView.findViewById(R.id.recyclerview);
    mRecyclerView.setLimit(20);
    ll_no_data = rootView.findViewById(R.id.ll_no_data);
    ll_net_error = rootView.findViewById(R.id.ll_no_data_error);
    mDataList = new ArrayList<>();
    GridLayoutManager layoutManager = new GridLayoutManager(weakContext.get(), 2,
        RecyclerView.VERTICAL, false);
    mRecyclerView.setLayoutManager(layoutManager);
    // Lets the layout manager recycle its children into the shared pool when the list is detached
    // from the window.
    layoutManager.setRecycleChildrenOnDetach(true);
    RecyclerView.RecycledViewPool recycledViewPool = new
        RecyclerView.RecycledViewPool();
    mRecyclerView.setRecycledViewPool(recycledViewPool);
    mAdapter = new BaseQuickAdapter<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>,
        BaseViewHolder>(R.layout.item_layout_grid_chatroom, mDataList) {
      @Override
      protected void convert(BaseViewHolder holder,
          Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> item) {
        // getItemCount reports one row when there are banners but no rooms, so this returns before
        // the code reads a room that is not in mDataList.
        if (mDataList == null || mDataList.size() == 0) {
          return;
        }
        Impb.MsgRoomInfo room = item.item1;
        RoundImageView coverImage = holder.getView(R.id.item_iv_media_img);
        String coverImg = item.item1.getCoverImg();
        L.e(DEBUG_TAG, "78 ,convert: coverImg = " + coverImg);
        // An empty cover URL shows the error shape at once. Otherwise the image loads with the
        // same shape as its placeholder.
        if (TextUtils.isEmpty(coverImg)) {
          coverImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shape_video_error_nomal));
        } else {
          ImageLoader.loadImageWithPlaceholders(mContext, coverImg, R.drawable.shape_video_error_nomal,
              -1, coverImage);
        }
        String type = room.getCategory();
        TextView typeView = holder.getView(R.id.item_tv_room_type);
        // The label is shown only when the category is non-empty, is not "uncategorized" and has a
        // matching name in the saved settings. For example, a category with no entry in that list
        // hides the label.
        String labelType = getLabelType(type);
        if (!TextUtils.equals("uncategorized", type) && !TextUtils.isEmpty(type)
            && !TextUtils.isEmpty(labelType)) {
          typeView.setVisibility(View.VISIBLE);
          typeView.setText(labelType);
        } else {
          typeView.setVisibility(View.GONE);
        }

        TextView roomName = holder.getView(R.id.item_tv_room_name);
        roomName.setText(room.getName());
        boolean locked = room.getLocked();
        // The else branch clears the drawables because recycled holders may still carry the lock
        // icon from another room.
        if (locked) {
          roomName.setCompoundDrawablePadding(DisplayUtil.dp2px(mContext, 4));
          roomName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pengpeng_icon_lock, 0);
        } else {
          roomName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        int audNum = item.item1.getCurrentAudienceNum();
        UserInfoBean userInfoBean = mUserInfoMap.get(room.getCreator());
        StringBuffer sb = new StringBuffer();
        if (userInfoBean != null) {
          sb.append(userInfoBean.getNick());

        }
        // Zero or negative counts add nothing. Counts above 10000 go through
        // StringUtils.getDecimal with a 万 suffix, while exactly 10000 still prints as 10000.
        if (audNum > 0) {
          String audStr = String.valueOf(audNum);
          if (audNum > 10000) {
            audStr = StringUtils.getDecimal(audNum) + "万";
          }
          // Produces the nickname, two spaces, then the count, such as "…  350人". With no known
          // creator the text starts with the two spaces.
          sb.append("  ").append(audStr).append("人");
        }
        holder.setText(R.id.item_tv_creator_name, sb.toString());

        View rootView = holder.getView(R.id.item_chatroom_cl);
        rootView.setOnClickListener(v -> {
          // The position is read again at click time, minus any header rows, because the holder
          // may have moved since it was bound. The range check drops stale or NO_POSITION values.
          int position = holder.getAdapterPosition() - getHeaderLayoutCount();
          if (position < mDataList.size() && position >= 0) {
            Log.e(DEBUG_TAG, "133 ,convert:  = " + position + "    " + mDataList.size());
            mChatRoomDetailVM
                .joinRoom(mDataList.get(position).item1
                    .getRoomId());
          }
        });
      }

      // With banners but no rooms, keep a single item so the list stays visible
      @Override
      public int getItemCount() {
        if (mBannerBeanList != null && mBannerBeanList.size() > 0
            && (mDataList == null || mDataList.size() == 0)) {
          return 1;
        }
        return super.getItemCount();
      }
    };
    mRecyclerView.setBaseAdapter(mAdapter);
    return rootView;
  }

  /**
   * Reads the saved title list from Settings on every call, so it runs once for each bound cell.
   * It returns the name of the first entry whose cate_type equals the label. It returns null for
   * an empty label, a missing or empty list, or no match.
   */
  final String getLabelType(String label) {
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
        return chatRoomTitle.getName() ;
      }
    }
    return null;
  }

  private void addHeader(List<BannerBean> bannerBeanList) {
  }

  /**
   * Shows the empty-state view only when there are no rooms and no banners. Banners alone keep the
   * grid visible, which matches the one-row rule in getItemCount.
   */
  private void isVisible() {
    if (mDataList.size() == 0
        && (mBannerBeanList == null || mBannerBeanList.size() == 0)) {
      mRecyclerView.setVisibility(View.GONE);
      ll_no_data.setVisibility(View.VISIBLE);
    } else {
      mRecyclerView.setVisibility(View.VISIBLE);
      ll_no_data.setVisibility(View.GONE);
    }
  }

  @Override
  public void initData(List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> t,
      boolean isClear) {
    // New data hides the network-error view left by setOnError.
    if (ll_net_error.getVisibility() != View.GONE) {
      ll_net_error.setVisibility(View.GONE);
    }
    // A null batch changes nothing, not even mIsClear, so the next setUserInfos still follows the
    // earlier mode.
    if (t != null) {
      L.e(DEBUG_TAG, "226 ,initData: isClear = "+isClear);
      mIsClear = isClear;
      // isClear true replaces the rows, as on a refresh. false appends the batch after the
      // existing rows, as on a later page.
      if (isClear) {
        mDataList.clear();
      }
      if (isClear && mBannerBeanList != null && mBannerBeanList.size() > 0) {
        addHeader(mBannerBeanList);
      }
      mDataList.addAll(t);
      isVisible();
      // A full notify is needed because the backing list was changed in place.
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
   * After a refresh the old nicknames are dropped. After an append the new ones are merged, and a
   * later entry replaces an earlier one for the same creator id. A null map still rebinds the
   * cells.
   */
  public void setUserInfos(HashMap<Long, UserInfoBean> map) {
    if (ll_net_error.getVisibility() != View.GONE) {
      ll_net_error.setVisibility(View.GONE);
    }
    if (mIsClear) {
      mUserInfoMap.clear();
    }
    if (map != null) {
      mUserInfoMap.putAll(map);
    }
    mAdapter.notifyDataSetChanged();
    isVisible();
  }

  /**
   * Stores the reference as given. Going from no banners to some can raise getItemCount from 0 to
   * 1, so the adapter is notified.
   */
  public void setBannerInfo(List<BannerBean> value) {
    mBannerBeanList = value;
    isVisible();
    addHeader(mBannerBeanList);
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Shows the error view only when no rooms are loaded. If rooms are already shown, they stay on
   * screen.
   */
  public void setOnError() {
    if (mDataList.size() == 0 || mDataList == null) {
      mRecyclerView.setVisibility(View.GONE);
      ll_no_data.setVisibility(View.GONE);
      ll_net_error.setVisibility(View.VISIBLE);
    }
  }

}
