/*
 * Turns one flat list of containers into a RecyclerView grid of room cells, with full-width
 * banner, game, label and load-more rows. Each container's type string picks its row kind.
 * setItems appends rooms, dropping repeated room ids through a set, and first makes sure a room
 * label row exists. setBannerDatas puts the banner at index 0, and setGameBannerData puts the game
 * row just after it. Creator nicknames come from a map merged by setUserInfoMap. A trailing
 * load-more row exists only while isShowLoadMore is set. Room and banner clicks go to
 * OnItemClickListener, and game taps open WebActivity.
 */
package com.dorraro.pinch.watching;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorraro.pinch.R;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.userhome.PlayGameBean;
import com.dorraro.pinch.userhome.RoundedCornerTransformation;
import com.dorraro.pinch.util.CosBGABanner;
import com.dorraro.pinch.util.DisplayUtil;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.util.StringUtils;
import com.dorraro.pinch.view.RoundImageView;
import com.dorraro.pinch.view.datepicker.Utils.ScreenUtil;
import com.dorraro.pinch.watching.bean.BannerBean;
import com.dorraro.pinch.watching.bean.GameBean;
import com.dorraro.pinch.watching.bean.TitleLabelBean;
import com.dorraro.pinch.watching.chatroom.ChatRoomTitleBean;
import com.dorraro.pinch.web.WebActivity;

import impb.Impb.MsgRoomInfo;
import impb.Impb.MsgRoomMediaInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 *
 * 直播房间列表的适配器
 * <br/>包括Banner,自定义title分类,热门房间等
 *
 */
public class ChatRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type values only need to differ from one another; any unrecognised container type
     * falls back to TYPE_LIST.
     */
    public static final int TYPE_BANNER = 17;
    public static final int TYPE_LIST = 18;
    public static final int TYPE_LOADMORE = 19;
    public static final int TYPE_TILTE_LABEL = 20;
    public static final int TYPE_GAME = 21;

    /**
     * Holds every row except the extra load-more row: item1 carries the room info for room cells,
     * and _objData carries the banner list, game list or TitleLabelBean for the other rows.
     */
    private List<Json2Proto.PbContainer2<MsgRoomInfo, MsgRoomMediaInfo>> mItemList;
    /**
     * Room ids already added; Set.add returns false for a repeat, which setItems uses to drop
     * rooms seen on an earlier page.
     */
    private Set<Integer> mSetRoomIds;
    /**
     * When true, getItemCount reports one extra row at position mItemList.size().
     */
    private boolean isShowLoadMore;

    /**
     * Keyed by the room's creator id as returned by getCreator.
     */
    private HashMap<Long, UserInfoBean> mUserInfoMap;

    private String mFrameWorkUrl;

    private TitleLabelBean mTitleRoomLabel, mTitleGameLabel;

    /**
     * Worked out in setItems whenever rows are added and read back through getScrollToPosition.
     */
    private int mScrollToPosition = 0;
    Context mContext;

    private OnItemClickListener mOnItemClickListener;

    public ChatRoomListAdapter(Context context) {
        mContext = context;
        mItemList = new ArrayList<>();
        mSetRoomIds = new TreeSet<>();
        mUserInfoMap = new HashMap<>();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Declared final so the anonymous span lookup below can read the span count from it.
        final RecyclerView.LayoutManager layoutManager =
                recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            // Room cells take one span so they fill the grid columns, and every other row takes
            // the full span count; with a span count of 2, rooms sit two per line under a
            // full-width banner.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return (type == TYPE_BANNER || type == TYPE_LOADMORE || type == TYPE_TILTE_LABEL || type == TYPE_GAME)
                            ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                }
            });
            manager.setSpanCount(manager.getSpanCount());
        }

        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_LIST;
        // The position one past the list exists only while isShowLoadMore is set, and it must be
        // caught before the get call below, which would go out of bounds.
        if (position == mItemList.size()) { // 特殊条目
            type = TYPE_LOADMORE;
            return type;
        } // 常规条目
        String typeStr = mItemList.get(position).type;
        // A "footer" container inside the list also maps to the load-more row, and any other
        // string keeps TYPE_LIST.
        switch (typeStr) {
            case "banner":
                type = TYPE_BANNER;
                break;
            case "game": // 游戏位
                type = TYPE_GAME;
                break;
            case "label": // 标签
                type = TYPE_TILTE_LABEL;
                break;
            case "footer":
                type = TYPE_LOADMORE;
                break;
            default:
                break;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        ChatRoomBaseViewHolder holder = null;
        // Each of the five types that getItemViewType can return is inflated from its own layout
        // with attachToRoot false, as RecyclerView requires.
        switch (viewType) {
            case TYPE_BANNER:
                holder = new BannerViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_header_viewpager, parent, false));
                break;
            case TYPE_GAME:
                holder = new GameViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_room_item_gamerec, parent, false));
                break;
            case TYPE_TILTE_LABEL:
                holder = new TitleLabelViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_room_title_label, parent, false));
                break;
            case TYPE_LOADMORE:
                holder = new LoadMoreViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_footer, parent, false));
                break;
            case TYPE_LIST:
                holder = new ItemListViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_layout_grid_chatroom, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The banner is bound only at position 0, which is where setBannerDatas inserts it.
        // TitleLabelViewHolder has no branch here, so label rows show their inflated layout
        // unchanged.
        if (holder instanceof BannerViewHolder && position == 0) {
            bindBannerHolder((BannerViewHolder) holder);

        } else if (holder instanceof ItemListViewHolder) {
            bindItemListHolder((ItemListViewHolder) holder, position);
        } else
            if (holder instanceof LoadMoreViewHolder) {//holder是加载更多的ViewHolder
                bindLoadMoreHolder((LoadMoreViewHolder) holder);
            }else
                if(holder instanceof GameViewHolder){
                    bindGameBannerHolder((GameViewHolder) holder);
                }
    }


    @Override
    public int getItemCount() {
        // Example: 12 containers with the load-more flag on give 13 rows.
        return mItemList.size() + (isShowLoadMore ? 1 : 0);
    }

    //绑定Banner
    private void bindBannerHolder(BannerViewHolder holder) {
        BGABanner banner = holder.getView(R.id.banner);

        List<BannerBean> datas = null;
        if (mItemList.size() > 0) {
            // Reads index 0 without checking its type and casts unchecked, so this relies on the
            // banner holder being bound only at position 0.
            datas = (List<BannerBean>) mItemList.get(0)._objData;
        }
        boolean isAutoPlay = false;
        // Autoplay is on only with two or more images; a single image stays still.
        if (datas != null && datas.size() > 1) {
            isAutoPlay = true;
        }
        banner.setAutoPlayAble(isAutoPlay);
        // The clicked model is passed on to the listener; with no listener set, the click is
        // ignored.
        banner.setDelegate(new BGABanner.Delegate<ImageView, BannerBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable BannerBean model, int position) {
                //打开banner
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onBannerClick(model);
                }
            }
        });
        banner.setData(R.layout.item_image_carousel, datas, null);
        banner.setAdapter(new BGABanner.Adapter<ImageView, BannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable BannerBean model, int position) {
                // Each page loads its image through Glide with a placeholder, full disk caching
                // and a rounded-corner transform of 2.
                Glide.with(itemView.getContext())
                        .load(model.getImage())
                        .placeholder(R.drawable.shape_video_error_nomal)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new RoundedCornerTransformation(itemView.getContext(), 2))
                        .into(itemView);
            }
        });
    }

    //绑定游戏Banner
    private void bindGameBannerHolder(GameViewHolder holder) {
        CosBGABanner banner = holder.getView(R.id.game_banner);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // The height scales with the screen width, for example 1080 px / 4.6875 = 230.4, truncated
        // to 230 px.
        params.height = (int) (ScreenUtil.getInstance(mContext).getScreenWidth() / 4.6875f);

        List<GameBean.GameInfo> datas = null;
        // The loop keeps the data of the last "game" container; setGameBannerData adds at most
        // one.
        for (int i = 0; i < mItemList.size(); i++) {
            if ("game".equals(mItemList.get(i).type)) {
                datas = (List<GameBean.GameInfo>) mItemList.get(i)._objData;
            }
        }

        List<GameBean.GameInfo[]> datas2 = new ArrayList<>();
        // Games are paired two per page, for example five games give [g0,g1], [g2,g3], [g4,null].
        for (int i = 0; i < datas.size(); i = i + 2) {
            GameBean.GameInfo[] gameInfos = new GameBean.GameInfo[2];
            gameInfos[0] = datas.get(i);
            gameInfos[1] = i + 1 < datas.size() ? datas.get(i + 1) : null;
            datas2.add(gameInfos);
        }

        banner.setData(R.layout.item_front_game_rec, datas2, null);
        banner.setAdapter(new CosBGABanner.Adapter<LinearLayout, GameBean.GameInfo[]>() {
            @Override
            public void fillBannerItem(CosBGABanner banner, LinearLayout itemView, @Nullable GameBean.GameInfo[] model, int position) {
                GameBean.GameInfo gameLeft = model[0];
                // The right slot is null on the last page when the game count is odd.
                GameBean.GameInfo gameRight = model[1];
                View game_left = itemView.findViewById(R.id.game_left);
                View game_right = itemView.findViewById(R.id.game_right);
                TextView title_left = (TextView) itemView.findViewById(R.id.title_left);
                TextView title_right = (TextView) itemView.findViewById(R.id.title_right);
                ImageView cover_left = (ImageView) itemView.findViewById(R.id.cover_left);
                ImageView cover_right = (ImageView) itemView.findViewById(R.id.cover_right);


                title_left.setText(gameLeft.getTitle());
                ImageLoader.bindImage(cover_left,gameLeft.getImage());

                //GradientDrawable加载颜色字符串
                GradientDrawable gradientDrawable =(GradientDrawable) game_left.getBackground().mutate();
                // The integer colour is formatted as six-digit hex, for example 0x336699 becomes
                // "#336699", which parseColor reads as an opaque RGB colour.
                gradientDrawable.setColor(Color.parseColor(String.format("#%06x",gameLeft.getBackground_color())));

                if (gameRight != null) {
                    game_right.setVisibility(View.VISIBLE);
                    //GradientDrawable加载颜色字符串
                    GradientDrawable gradientDrawable1 =(GradientDrawable) game_right.getBackground().mutate();
                    gradientDrawable1.setColor( Color.parseColor(String.format("#%06x",gameRight.getBackground_color())));

                    title_right.setText(gameRight.getTitle());
                    ImageLoader.bindImage(cover_right, gameRight.getImage());
                } else {
                    // INVISIBLE rather than GONE keeps the empty right slot's space, so the left
                    // card keeps its place in the row.
                    game_right.setVisibility(View.INVISIBLE);
                }
                // A tap builds a PlayGameBean and opens WebActivity with its gameId and the
                // GAME_EDETAIL URL followed by the game type.
                game_left.setOnClickListener(v -> {
                    if (gameLeft != null) {
                        PlayGameBean gameBean=getPlayGameBean(gameLeft);
                        WebActivity.startAction(mContext, gameBean.gameId.get(),
                                H5UrlManager.GAME_EDETAIL + String.valueOf(gameBean.gameType.get()), gameBean);
                    }
                });

                game_right.setOnClickListener(v -> {
                    if (gameRight != null) {
                        PlayGameBean gameBean=getPlayGameBean(gameRight);
                        WebActivity.startAction(mContext, gameBean.gameId.get(),
                                H5UrlManager.GAME_EDETAIL + String.valueOf(gameBean.gameType.get()), gameBean);
                    }
                });
            }
        });
    }

    //----------直播房间列表ITEM------------------
    private void bindItemListHolder(ItemListViewHolder holder, int position) {

        // Guards against a position outside the list, such as the extra load-more slot.
        if (position >= mItemList.size()) {
            return;
        }
        //holder 是普通条目的holder
        MsgRoomInfo msgRoomInfo = mItemList.get(position).item1;

        //封面
        RoundImageView coverIv = holder.getView(R.id.item_iv_media_img);
        String coverUrl = msgRoomInfo.getCoverImg();
        // An empty cover URL shows the error drawable directly instead of starting a load.
        if (TextUtils.isEmpty(coverUrl)) {
            coverIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shape_video_error_nomal));
        } else {
            ImageLoader.loadImageWithPlaceholders(mContext, coverUrl,
                    R.drawable.shape_video_error_nomal,-1, coverIv);
        }

        //直播房间的类型
        // uncategorized、空类型或没有对应名称时不显示
        String roomuType = msgRoomInfo.getCategory();
        TextView room_type_tv = holder.getView(R.id.item_tv_room_type);
        // getLabelType reads the saved label list from Settings on every bind.
        String typeName = getLabelType(roomuType);
        // The category badge is hidden for "uncategorized", for an empty category, or when no
        // saved label matches it.
        if (TextUtils.equals("uncategorized", roomuType) ||
                TextUtils.isEmpty(roomuType) || TextUtils.isEmpty(typeName)) {
            room_type_tv.setVisibility(View.GONE);
        } else {

            room_type_tv.setVisibility(View.VISIBLE);
            room_type_tv.setText(typeName);
        }

        //直播房间的名称
        TextView room_name_tv = holder.getView(R.id.item_tv_room_name);
        room_name_tv.setText(msgRoomInfo.getName());
        // Holders are recycled, so the else branch must clear the lock icon; without it, an
        // unlocked room could show the icon left by a locked one.
        if(msgRoomInfo.getLocked()){
            room_name_tv.setCompoundDrawablePadding(DisplayUtil.dp2px(mContext,4));
            room_name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.pengpeng_icon_lock, 0);
        }else{
            room_name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
        }


        //创建者以及观看人数
        int number = msgRoomInfo.getCurrentAudienceNum();
        // If the map has no entry for the creator yet, the line shows only the audience count;
        // setUserInfoMap rebinds rows once names arrive.
        UserInfoBean userInfoBean = mUserInfoMap.get(msgRoomInfo.getCreator());
        StringBuffer sb = new StringBuffer();
        if (userInfoBean != null) {
            sb.append(userInfoBean.getNick());
        }

        // A count of zero or less adds nothing, so the line can end up empty.
        if (number > 0) {
            String numberStr;
            // Only counts above 10000 use StringUtils.getDecimal with the 万 suffix; exactly 10000
            // prints as "10000".
            if (number > 10000)
                numberStr = StringUtils.getDecimal(number) + "万";
            else {
                numberStr = String.valueOf(number);
            }
            // Two spaces separate the nickname from the count, for example "nick  345人".
            sb.append("  ").append(numberStr).append("人");
        }
        holder.setText(R.id.item_tv_creator_name, sb.toString());

        //条目的点击事件
        holder.itemView.setOnClickListener(v -> {
            // position is captured at bind time, so this check keeps a stale click from reading
            // past the list after it has shrunk.
            if (position < mItemList.size() && position >= 0) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(position,
                            mItemList.get(position));
                }
            }
        });
    }

    //加载更多的条目
    private void bindLoadMoreHolder(LoadMoreViewHolder holder) {
        FrameLayout mFlFooter = holder.getView(R.id.fl_footer_view);
        // The footer's visibility mirrors the flag each time the row is bound.
        mFlFooter.setVisibility(isShowLoadMore ? View.VISIBLE : View.GONE);
    }



    //获取直播间的类型描述
    private String getLabelType(String roomType) {
        if (TextUtils.isEmpty(roomType)) {
            return null;
        }
        // The saved object is cast unchecked to a list of titles; the first entry whose cate_type
        // equals the category supplies the name.
        List<ChatRoomTitleBean.ChatRoomTitle> chatRoomTitleList =
                (List<ChatRoomTitleBean.ChatRoomTitle>)
                        Settings.getObject(mContext, Settings.SETTING_LABEL);

        if (chatRoomTitleList == null || chatRoomTitleList.size() == 0) {
            return null;
        }
        int size = chatRoomTitleList.size();
        for (int i = 0; i < size; i++) {
            ChatRoomTitleBean.ChatRoomTitle tmp = chatRoomTitleList.get(i);
            if (TextUtils.equals(roomType, tmp.getCate_type())) {
                return tmp.getName();
            }
        }
        return null;
    }

    //---------------------- banner跳转 begin-----------------
    /**
     * 通过后台给的游戏信息转换成PlayGameBean
     */
    @NonNull
    final PlayGameBean getPlayGameBean(GameBean.GameInfo gameLeft) {
        // Fields are copied across as shown: image goes to gameUrl, title to gameId, resource_url
        // to gameIcon, type to gameType, subtitle to gameName, and the adapter's frame URL to
        // gameTag.
        PlayGameBean bean = new PlayGameBean();
        bean.gameUrl.set(gameLeft.getImage());
        bean.gameId.set(gameLeft.getTitle());
        bean.gameIcon.set(gameLeft.getResource_url());
        bean.gameType.set(gameLeft.getType());
        bean.gameName.set(gameLeft.getSubtitle());
        bean.gameTag.set(mFrameWorkUrl);
        return bean;
    }
    //---------------------- banner跳转 end-----------------
    //---------------------- 入口 begin--------------------------
    /**
     * 设置直播房间的条目
     * @param list 条目
     */
    public void setItems(List<Json2Proto.PbContainer2<MsgRoomInfo, MsgRoomMediaInfo>> list, boolean isClear) {
        // Clearing resets the rows, the seen room ids and the creator names together, so rooms
        // from the previous list are not treated as duplicates.
        if (isClear) {
            mItemList.clear();
            mSetRoomIds.clear();
            mUserInfoMap.clear();
        }

        //检查标签
        checkRoomTitleLabel();

        int oldCount = mItemList.size();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            boolean shouldAdd = true;
            MsgRoomInfo info = list.get(i).item1;
            // Containers with no item1 skip the duplicate check and are always added.
            if (info != null) {
                shouldAdd = mSetRoomIds.add(info.getRoomId());
            }

            if (shouldAdd) {
                mItemList.add(list.get(i));
            }
        }

        int newCount = mItemList.size();
        if (newCount - oldCount != 0) {
            // The list size is taken after the label is added. Example: a cleared list has 1 row
            // (the label); adding 20 rooms gives 20 > 1, so the position is 2. From 10 rows,
            // adding 5 gives 10.
            mScrollToPosition = newCount - oldCount > oldCount ? oldCount + 1 : oldCount;
            // Nothing is redrawn when every incoming room was a duplicate.
            notifyDataSetChanged();
        }
    }

    /**
     * 添加主播信息
     */
    public void setUserInfoMap(HashMap<Long, UserInfoBean> datas) {
        if (datas != null) {
            // Merged entries overwrite earlier names with the same creator id, and every visible
            // row is rebound to pick them up.
            mUserInfoMap.putAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Banner数据加载
     */
    public void setBannerDatas(List<BannerBean> datas) {

        // The banner is inserted only when the first row is not already a banner and the data is
        // non-empty, so repeated calls do not stack banners.
        if (mItemList.size() <= 0 || !"banner".equals(mItemList.get(0).type)) {
            Json2Proto.PbContainer2<MsgRoomInfo, MsgRoomMediaInfo> tmp = new Json2Proto.PbContainer2<>();
            tmp.type = "banner";
            tmp._objData = datas;
            if (datas != null && datas.size() > 0) {
                mItemList.add(0, tmp);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Game数据的加载
     */
    public void setGameBannerData(List<GameBean.GameInfo> datas) {

        // An empty list ignores game data, so this has effect only after setItems has added rows.
        if (mItemList.size() == 0) {
            return;
        }

        boolean isExists=false;
        for(int i=0;i<mItemList.size();i++){
            if("game".equals(mItemList.get(i).type)){
                isExists=true;
                break;
            }
        }

        //避免重复添加
        if (!isExists && datas != null && datas.size()!=0) {
            Json2Proto.PbContainer2<MsgRoomInfo, MsgRoomMediaInfo> tmp = new Json2Proto.PbContainer2<>();
            tmp.type = "game";
            tmp._objData = datas;
            boolean isBanner = false;
            if (mItemList.size() > 0 && "banner".equals(mItemList.get(0).type)) {
                isBanner = true;
            }
            // The game row goes directly under the banner, or at the top when there is no banner.
            mItemList.add(isBanner ? 1 : 0, tmp);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置标签数据
     */
    private void checkRoomTitleLabel() {
        //检查是否有Title
        boolean hasRoomTag = false;
        for (int i = 0; i < mItemList.size(); i++) {
            Json2Proto.PbContainer2<MsgRoomInfo, MsgRoomMediaInfo> tmp = mItemList.get(i);
            // instanceof is false for null, so containers with no _objData are skipped as well.
            if (!(tmp._objData instanceof TitleLabelBean)) {
                continue;
            }

            TitleLabelBean tmpBean = (TitleLabelBean) tmp._objData;
            // A room label is recognised by the container type "label" together with the bean type
            // "room".
            if ("label".equals(tmp.type) && tmpBean != null && "room".equals(tmpBean.getType())) {
                hasRoomTag = true;
            }
        }

        if (!hasRoomTag) {
            Json2Proto.PbContainer2<MsgRoomInfo, MsgRoomMediaInfo> tmp = new Json2Proto.PbContainer2<>();
            tmp.type = "label";
            // The default room label is appended at the current end of the list, just before the
            // rooms setItems adds next.
            tmp._objData = new TitleLabelBean("room", "热门房间", "");
            mItemList.add(tmp);
        }
    }

    public void setTitleGameLabel(TitleLabelBean mTitleGameLabel) {
        // Only the first value stored while the field is null is kept; passing null leaves the
        // slot open for a later call.
        if (this.mTitleGameLabel == null) {
            this.mTitleGameLabel = mTitleGameLabel;
        }
    }

    public void setFrameWorkUrl(String mFrameWorkUrl) {
        this.mFrameWorkUrl = mFrameWorkUrl;
    }

    public void setTitleRoomLabel(TitleLabelBean mTitleRoomLabel) {
        if (this.mTitleRoomLabel == null) {
            this.mTitleRoomLabel = mTitleRoomLabel;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    public int getScrollToPosition() {
        return mScrollToPosition;
    }

    public void addLoadMore(boolean isShowLoadMore) {
        // The flag is set and the whole list redrawn even when the value is unchanged.
        this.isShowLoadMore = isShowLoadMore;
        notifyDataSetChanged();
    }

    public boolean isShowLoadMore() {
        return isShowLoadMore;
    }

    public void loadMoreComplete() {
        // Redraws only when the flag actually changes from on to off.
        if (isShowLoadMore) {
            isShowLoadMore = false;
            notifyDataSetChanged();
        }
    }

    //列表数据的清空
    public void clearData() {
        // This does not notify the adapter or reset isShowLoadMore, so callers must call
        // notifyDataSetChanged themselves for the screen to update.
        if (mItemList != null) mItemList.clear();
        if (mSetRoomIds != null) mSetRoomIds.clear();
        if (mUserInfoMap != null) mUserInfoMap.clear();
    }

    //---------------------- 入口 end--------------------------
    public interface OnItemClickListener {
        /**
         * Receives the adapter position and the container at the moment of the tap; onBannerClick
         * receives the clicked banner model.
         */
        void onItemClick(int position, @NonNull Json2Proto.PbContainer2<MsgRoomInfo,
                MsgRoomMediaInfo> item);

        void onBannerClick(@NonNull BannerBean item);
    }


    //Banner的ViewHolder--扩展自普通的ViewHolder
    public static class BannerViewHolder extends ChatRoomBaseViewHolder {
        /**
         * The holder subclasses add no behaviour; they exist so onBindViewHolder can tell the row
         * kinds apart with instanceof.
         */
        public BannerViewHolder(View itemView) {
            super(itemView);
        }
    }

    //直播房间的ViewHolder--扩展自普通的ViewHolder
    public static class ItemListViewHolder extends ChatRoomBaseViewHolder {
        public ItemListViewHolder(View itemView) {
            super(itemView);
        }
    }

    //加载更多的ViewHolder--扩展自普通的ViewHolder
    public static class LoadMoreViewHolder extends ChatRoomBaseViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    //标签的ViewHolder--扩展自普通的ViewHolder
    public static class TitleLabelViewHolder extends ChatRoomBaseViewHolder {
        public TitleLabelViewHolder(View itemView) {
            super(itemView);
        }
    }

    //游戏区域的ViewHolder--扩展自普通的ViewHolder
    public static class GameViewHolder extends ChatRoomBaseViewHolder {
        public GameViewHolder(View itemView) {
            super(itemView);
        }
    }


}
