/*
 * Backs a RecyclerView that lists chat rooms mixed with two carousels: an image banner and a
 * game-recommendation strip. Callers push room pages through setItems, which skips rooms whose id
 * is already shown. They can also add one synthetic "game" entry at the top with setGameBannerData
 * and one "banner" entry at index 5 with setBannerDatas. getItemViewType maps each entry's type
 * string to a view type, and onBindViewHolder dispatches on the holder class. When isShowLoadMore
 * is set, a footer row occupies the one position past the end of mItemList. Room and banner clicks
 * go to the registered OnItemClickListener, while game taps start activities directly.
 */
package com.dorraro.pinch.watching;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.dorraro.pinch.userhome.PlayGameFragment;
import com.dorraro.pinch.userhome.RoundedCornerTransformation;
import com.dorraro.pinch.util.CosBGABanner;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.util.StringUtils;
import com.dorraro.pinch.util.UserInfoLoader;
import com.dorraro.pinch.view.CircleImageView;
import com.dorraro.pinch.view.LoadFragmentActivity;
import com.dorraro.pinch.view.RoundImageView;
import com.dorraro.pinch.view.datepicker.Utils.ScreenUtil;
import com.dorraro.pinch.watching.bean.BannerBean;
import com.dorraro.pinch.watching.bean.GameBean;
import com.dorraro.pinch.watching.bean.TitleLabelBean;
import com.dorraro.pinch.watching.chatroom.ChatRoomTitleBean;
import com.dorraro.pinch.web.WebActivity;

import impb.Impb;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ChatRoomNormalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; the values
     * only need to be distinct.
     */
    public static final int TYPE_BANNER = 17;
    public static final int TYPE_LIST = 18;
    public static final int TYPE_LOADMORE = 19;
    public static final int TYPE_GAME = 21;
    Context mContext;
    /**
     * Rooms (item1 set) and synthetic banner/game entries (item1 null, payload in _objData) share
     * this list, so adapter positions below the footer index map straight onto it.
     */
    private List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> mItemList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Derived in setItems from the list size before the append; exposed only through
     * getScrollToPosition.
     */
    private int mScrollToPosition = 0;
    /**
     * When true, getItemCount reports one extra position and getItemViewType turns that position
     * into the footer.
     */
    private boolean isShowLoadMore;
    private TitleLabelBean mTitleGameLabel;
    private TitleLabelBean mTitleRoomLabel;
    /**
     * Room ids currently in mItemList, used by setItems to drop duplicate rooms across pages;
     * cleared together with the list.
     */
    private Set<Integer> mSetRoomIds;
    /**
     * Copied into PlayGameBean.gameTag by getPlayGameBean for every game tap.
     */
    private String mFrameWorkUrl;

    public ChatRoomNormalListAdapter(Context context) {
        mContext = context;
        mItemList = new ArrayList<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>>();
        mSetRoomIds = new TreeSet<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only produces these four ids, so every case is covered and null is not
        // reached from the adapter's own types.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_BANNER:
                holder = new ChatRoomNormalListAdapter.BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_header_viewpager_in_normal, parent, false));
                break;
            case TYPE_LIST:
                holder = new ChatRoomNormalListAdapter.ItemListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_chatroom, parent, false));
                break;
            case TYPE_LOADMORE:
                holder = new ChatRoomNormalListAdapter.LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_footer, parent, false));
                break;
            case TYPE_GAME:
                holder = new ChatRoomNormalListAdapter.GameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_room_item_gamerec_in_normal, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_LIST;
        // The index equal to the list size exists only when isShowLoadMore adds it to
        // getItemCount, and it becomes the footer.
        if (position == mItemList.size()) {
            type = TYPE_LOADMORE;
        } else {
            // Room entries and any type string other than banner, game or footer fall through to
            // TYPE_LIST.
            switch (mItemList.get(position).type) {
                case "banner":
                    type = TYPE_BANNER;
                    break;
                case "game":
                    type = TYPE_GAME;
                    break;
                case "footer":
                    type = TYPE_LOADMORE;
                    break;
            }
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type, so each holder class must
        // stay distinct.
        if (holder instanceof BannerViewHolder) {
            bindBannerHolder((BannerViewHolder) holder);
        } else if (holder instanceof ItemListViewHolder) {
            bindItemListHolder((ItemListViewHolder) holder, position);
        } else if (holder instanceof LoadMoreViewHolder) {
            bindLoadMoreHolder((LoadMoreViewHolder) holder);
        } else if (holder instanceof GameViewHolder) {
            bindGameBannerHolder((GameViewHolder) holder);
        }
    }

    @SuppressWarnings("unchecked")
    private void bindGameBannerHolder(GameViewHolder holder) {
        CosBGABanner cosBGABanner = (CosBGABanner) holder.getView(R.id.game_banner);
        ViewGroup.LayoutParams layoutParams = cosBGABanner.getLayoutParams();
        // Despite the variable name, this is the screen width; the height is width / 4.6875, e.g.
        // 1080 px wide gives (int) 230.4 = 230 px.
        int screenHeight1 = ScreenUtil.getInstance(mContext).getScreenWidth();
        float mRatio = 18.75f / 4;
        layoutParams.height = (int) (screenHeight1 / mRatio);

        // Games are shown two per banner page
        List<GameBean.GameInfo[]> gameInfos = new ArrayList<>();
        List<GameBean.GameInfo> mList = null;
        // Walks the whole list and keeps the payload of the last entry typed "game";
        // setGameBannerData allows at most one such entry.
        for (int i = 0; i < mItemList.size(); i++) {
            mList = "game".equals(mItemList.get(i).type) ? (List<GameBean.GameInfo>) mItemList.get(i)._objData : mList;
        }
        // Pairs neighbours page by page, e.g. five games give pages [0,1], [2,3], [4,null]; a null
        // right slot hides the right tile.
        for (int i = 0; i < mList.size(); i = i + 2) {
            gameInfos.add(new GameBean.GameInfo[]{mList.get(i), i + 1 < mList.size() ? mList.get(i + 1) : null});
        }

        cosBGABanner.setData(R.layout.item_front_game_rec, gameInfos, null);
        cosBGABanner.setAdapter(new CosBGABanner.Adapter<LinearLayout, GameBean.GameInfo[]>() {
            @Override
            public void fillBannerItem(CosBGABanner banner, LinearLayout itemView, @Nullable final GameBean.GameInfo[] bannerPair, int position) {
                final GameBean.GameInfo gameLeft = bannerPair[0];
                final GameBean.GameInfo gameRight = bannerPair[1];

                View mLLLeft = itemView.findViewById(R.id.game_left);
                View mLLRight = itemView.findViewById(R.id.game_right);
                TextView mTvLeft = (TextView) itemView.findViewById(R.id.title_left);
                TextView mTvRight = (TextView) itemView.findViewById(R.id.title_right);
                ImageView mIVLeft = (ImageView) itemView.findViewById(R.id.cover_left);
                ImageView mIVRight = (ImageView) itemView.findViewById(R.id.cover_right);
                mTvLeft.setText(gameLeft.getTitle());
                ImageLoader.bindImage(mIVLeft, gameLeft.getImage());
                // mutate() gives this tile its own GradientDrawable, so recoloring it does not
                // change the shared background of other tiles.
                GradientDrawable mLeftLayoutBack = (GradientDrawable) mLLLeft.getBackground().mutate();
                // The int colour is written as at least six lowercase hex digits, e.g. 0x22ABFF
                // becomes "#22abff", then parsed into a colour.
                mLeftLayoutBack.setColor(Color.parseColor(String.format("#%06x", gameLeft.getBackground_color())));
                if (gameRight != null) {
                    mLLRight.setVisibility(View.VISIBLE);
                    GradientDrawable mRightLayoutBack = (GradientDrawable) mLLRight.getBackground().mutate();
                    mRightLayoutBack.setColor(Color.parseColor(String.format("#%06x", gameRight.getBackground_color())));
                    mTvRight.setText(gameRight.getTitle());
                    ImageLoader.bindImage(mIVRight, gameRight.getImage());
                } else {
                    // INVISIBLE rather than GONE keeps the left tile at half width on an odd last
                    // page.
                    mLLRight.setVisibility(View.INVISIBLE);
                }

                mLLLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The null checks guard the click path; gameRight is null on the last page
                        // of an odd-length list.
                        if (null != gameLeft) {
                            PlayGameBean gameBean = getPlayGameBean(gameLeft);
                            WebActivity.startAction(mContext, gameBean.gameId.get(), H5UrlManager.GAME_EDETAIL, gameBean);
                        }
                    }
                });
                mLLRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != gameRight) {
                            PlayGameBean gameBean = getPlayGameBean(gameRight);
                            WebActivity.startAction(mContext, gameBean.gameId.get(), H5UrlManager.GAME_EDETAIL, gameBean);
                        }
                    }
                });
            }
        });
        holder.getView(R.id.tv_right_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadFragmentActivity.launch(mContext, PlayGameFragment.class.getName(), "游戏");
            }
        });
    }

    @NonNull
    final PlayGameBean getPlayGameBean(GameBean.GameInfo gameLeft) {
        PlayGameBean gameBean = new PlayGameBean();
        gameBean.gameUrl.set(gameLeft.getImage());
        gameBean.gameId.set(gameLeft.getTitle());
        gameBean.gameIcon.set(gameLeft.getResource_url());
        gameBean.gameType.set(gameLeft.getType());
        gameBean.gameName.set(gameLeft.getSubtitle());
        gameBean.gameTag.set(mFrameWorkUrl);
        return gameBean;
    }

    @Override
    public int getItemCount() {
        // The footer position is added only while isShowLoadMore is true.
        return mItemList.size() + (isShowLoadMore ? 1 : 0);
    }

    public int getScrollToPosition() {
        return mScrollToPosition;
    }

    public boolean isShowLoadMore() {
        return isShowLoadMore;
    }

    /**
     * Drops the footer and refreshes only if it was showing, so repeated calls cost nothing.
     */
    public void loadMoreComplete() {
        if (isShowLoadMore) {
            isShowLoadMore = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page of rooms, or replaces the list when isClear is true, and refreshes only if at
     * least one entry was actually added.
     */
    public void setItems(List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> items, boolean isClear) {
        if (isClear) {
            mItemList.clear();
            mSetRoomIds.clear();
        }
        int size = mItemList.size();
        for (int i = 0, length = items.size(); i < length; ++i) {
            // Entries without item1 are always kept; rooms are kept only when their id was not yet
            // in mSetRoomIds, since Set.add returns false for a repeat.
            boolean isContainId = items.get(i).item1 == null || mSetRoomIds.add(items.get(i).item1.getRoomId());
            if (isContainId) {
                mItemList.add(items.get(i));
            }
        }
        int sub = mItemList.size() - size;
        if (sub != 0) {
            // Example: 10 entries plus 3 new gives 10; after a clear, 0 plus 20 new gives 1
            // because the added count exceeds the old size.
            mScrollToPosition = sub > size ? size + 1 : size;
            notifyDataSetChanged();
        }
    }

    public void addLoadMore(boolean isShow) {
        isShowLoadMore = isShow;
        notifyDataSetChanged();
    }

    /**
     * Empties the list and the id set without notifying the RecyclerView, unlike setItems and
     * addLoadMore.
     */
    public void clearData() {
        if (null != mItemList) {
            mItemList.clear();
        }
        if (null != mSetRoomIds) {
            mSetRoomIds.clear();
        }
    }

    /**
     * Binds the first "banner" entry's payload into the image carousel; nothing is bound if no
     * banner entry exists.
     */
    private void bindBannerHolder(BannerViewHolder holder) {
        BGABanner bgaBanner = (BGABanner) holder.getView(R.id.banner);
        List<BannerBean> mList = null;
        for (int i = 0; i < mItemList.size(); i++) {
            if ("banner".equals(mItemList.get(i).type)) {
                mList = (List<BannerBean>) mItemList.get(i)._objData;
                break;
            }
        }

        if (null != mList) {
            boolean isMult = mList != null && mList.size() > 1;
            // Autoplay is enabled only for two or more images; a single image stays still.
            bgaBanner.setAutoPlayAble(isMult);
            bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, BannerBean>() {
                @Override
                public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable BannerBean model, int position) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onBannerClick(model);
                    }
                }
            });
            bgaBanner.setData(R.layout.item_image_carousel, mList, null);
            bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, BannerBean>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable BannerBean model, int position) {
                    // Images get a placeholder, full disk caching and rounded corners with a
                    // radius argument of 2.
                    Glide.with(itemView.getContext()).load(model.getImage()).placeholder(R.drawable.shape_video_error_nomal).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new RoundedCornerTransformation(itemView.getContext(), 2)).into(itemView);
                }
            });
        }
    }

    /**
     * Inserts the image banner once, as the sixth entry, and only when the list already holds at
     * least five entries. It returns silently on shorter lists or when a banner entry is already
     * present, so callers may retry after more rooms arrive.
     */
    public void setBannerDatas(List<BannerBean> data) {
        if (mItemList.size() < 5) return;
        for (int i = 0; i < mItemList.size(); i++) {
            if ("banner".equals(mItemList.get(i).type)) return;
        }

        Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> msgRoomInfoMsgRoomMediaInfoPbContainer2 = new Json2Proto.PbContainer2<>();
        msgRoomInfoMsgRoomMediaInfoPbContainer2.type = "banner";
        msgRoomInfoMsgRoomMediaInfoPbContainer2._objData = data;
        // The entry has no item1, so it is not tracked in mSetRoomIds and is never removed by room
        // deduplication.
        mItemList.add(5, msgRoomInfoMsgRoomMediaInfoPbContainer2);
        notifyDataSetChanged();
    }

    /**
     * Inserts the game carousel once at index 0, shifting every room one position down; null or
     * empty data and a second call are ignored.
     */
    public void setGameBannerData(List<GameBean.GameInfo> data) {
        boolean isContainGameRecData = false;
        for (int i = 0; i < mItemList.size(); i++) {
            if ("game".equals(mItemList.get(i).type)) {
                isContainGameRecData = true;
                break;
            }
        }
        if (isContainGameRecData || data == null || data.size() == 0) return;

        Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> msgRoomInfoMsgRoomMediaInfoPbContainer2 = new Json2Proto.PbContainer2<>();
        msgRoomInfoMsgRoomMediaInfoPbContainer2.type = "game";
        msgRoomInfoMsgRoomMediaInfoPbContainer2._objData = data;
        mItemList.add(0, msgRoomInfoMsgRoomMediaInfoPbContainer2);
        notifyDataSetChanged();
    }


    private void bindLoadMoreHolder(LoadMoreViewHolder holder) {
        FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.fl_footer_view);
        // Hides the footer content when load-more is off, though the row itself exists only while
        // isShowLoadMore makes getItemCount include it.
        frameLayout.setVisibility(isShowLoadMore ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills one room row with its category label, name, lock marker, audience count, up to four
     * member avatars and cover image, and wires the row click.
     */
    private void bindItemListHolder(ItemListViewHolder holder, final int position) {
        // Guards the footer index and any index past the list before item1 is read.
        if (position >= mItemList.size()) {
            return;
        }
        Impb.MsgRoomInfo item = mItemList.get(position).item1;
        String scale = item.getCategory();
        TextView tv_room_type = (TextView) holder.getView(R.id.item_tv_room_type);
        final String labelType = getLabelType(scale);
        // The label is hidden for "uncategorized", an empty category, or a category with no
        // matching stored label.
        if (TextUtils.equals("uncategorized", scale) || TextUtils.isEmpty(scale) || TextUtils.isEmpty(labelType)) {
            tv_room_type.setVisibility(View.GONE);
        } else {
            tv_room_type.setVisibility(View.VISIBLE);
            tv_room_type.setTextColor(Color.parseColor("#FF22ABFF"));
            tv_room_type.setBackgroundResource(R.drawable.shape_roomlist_label_bg);
            tv_room_type.setText(labelType);
        }
        String roomName = item.getName();
        holder.setText(R.id.item_tv_chatroome_name, roomName);
        boolean isLock = item.getLocked();
        holder.setGone(R.id.item_iv_room_locked, isLock);
        int onLineCount = item.getCurrentAudienceNum();
        if (onLineCount >= 0) {
            // Counts above 10000 go through StringUtils.getDecimal with a 万 suffix; 10000 itself
            // shows plainly, and every count ends with 人.
            String youNumStr = String.format("%s%s", onLineCount > 10000 ? StringUtils.getDecimal(onLineCount) + "万" : String.valueOf(onLineCount), "人");
            holder.setText(R.id.item_tv_online_num, youNumStr);
        } else {
            holder.setText(R.id.item_tv_online_num, "");
        }
        List<Long> uidList = item.getMembersList();
        LinearLayout roomMemberIconFrameLayout = (LinearLayout) holder.getView(R.id.item_ll_user_icons);
        // Recycled rows keep their old avatars, so the container is emptied before new ones are
        // added.
        roomMemberIconFrameLayout.removeAllViews();
        if (uidList != null && uidList.size() > 0) {
            int uidsize = uidList.size();
            // At most four member icons are shown
            for (int i = 0; i < uidsize && i != 4; i++) {
                final long uid = uidList.get(i);

                View frame = View.inflate(mContext, R.layout.layout_chat_room_item_icon, null);
                final CircleImageView roomMemberIcon = (CircleImageView) frame.findViewById(R.id.item_iv_user_icon);
                final ImageView room_icon_sex = (ImageView) frame.findViewById(R.id.item_iv_user_sex);

                roomMemberIconFrameLayout.addView(frame);
                frame.findViewById(R.id.item_circle_icon_top).setVisibility(View.VISIBLE);

                // Shows the default head at once; setSexAndHead replaces it when the async user
                // lookup returns.
                roomMemberIcon.setImageResource(R.drawable.head_rabbit);
                setSexAndHead(holder, uid, roomMemberIcon, room_icon_sex);
            }
        }
        RoundImageView iv_media_img = (RoundImageView) holder.getView(R.id.item_iv_media_img);

        String mediaImageUrl = item.getCoverImg();
        if (TextUtils.isEmpty(mediaImageUrl)) {
            iv_media_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shape_video_error_nomal));
        } else {
            ImageLoader.loadImageWithPlaceholders(mContext, mediaImageUrl, R.drawable.shape_video_error_nomal, -1, iv_media_img);
        }
        // position is captured at bind time and re-checked against the current list size when the
        // tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < mItemList.size() && position >= 0) {
                    if (null != mOnItemClickListener) {

                        mOnItemClickListener.onItemClick(position, mItemList.get(position));
                    }
                }
            }
        });
    }

    /**
     * Returns the display name of the first stored label whose cate_type equals the room category,
     * or null when the category is empty, the stored list is missing or empty, or nothing matches.
     */
    private String getLabelType(String scale) {
        String lableType = null;
        if (!TextUtils.isEmpty(scale)) {
            List<ChatRoomTitleBean.ChatRoomTitle> mAllLabelList = (List<ChatRoomTitleBean.ChatRoomTitle>) Settings.getObject(mContext, Settings.SETTING_LABEL);
            if (null != mAllLabelList && mAllLabelList.size() != 0) {
                for (int j = 0, labelSize = mAllLabelList.size(); j < labelSize; j++) {
                    ChatRoomTitleBean.ChatRoomTitle mChatRoomTitle = mAllLabelList.get(j);
                    if (TextUtils.equals(scale, mChatRoomTitle.getCate_type())) {
                        return mChatRoomTitle.getName();
                    }
                }
            }
        }
        return lableType;
    }

    /**
     * Loads the user asynchronously and then sets the sex badge and avatar. A sex value of 3 shows
     * the female badge, and every other value shows the male badge. Icons beginning with "http",
     * which also covers https, are loaded with the default head as placeholder. Otherwise the
     * default head is set on the view the holder returns for item_iv_user_icon.
     */
    private void setSexAndHead(ItemListViewHolder holder, long uid, final CircleImageView CircleImageView, final ImageView room_icon_sex) {
        UserInfoLoader.getInstance().asyncLoadUserInfo(uid, new UserInfoLoader.UserInfoListener() {
            @Override
            public void finish(UserInfoBean userInfoBean) {
                if (userInfoBean != null) {
                    int sex = userInfoBean.getSex();
                    if (sex == 3) {
                        room_icon_sex.setVisibility(View.VISIBLE);
                        room_icon_sex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.peng_icon_tag_female));
                    } else if (sex == 2) {
                        room_icon_sex.setVisibility(View.VISIBLE);
                        room_icon_sex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.peng_icon_tag_male));
                    } else {
                        room_icon_sex.setVisibility(View.VISIBLE);
                        room_icon_sex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.peng_icon_tag_male));
                    }
                    final String userInfoIcon = userInfoBean.getIcon();
                    if (!TextUtils.isEmpty(userInfoIcon) && (userInfoIcon.startsWith("http") || userInfoIcon.startsWith("https"))) {
                        CircleImageView.setBorderWidth(2);
                        ImageLoader.loadImageWithPlaceholders(mContext, userInfoBean.getIcon(), R.drawable.head_rabbit, -1, CircleImageView);
                    } else {
                        CircleImageView roomMemberIcon = (CircleImageView) holder.getView(R.id.item_iv_user_icon);
                        roomMemberIcon.setImageResource(R.drawable.head_rabbit);
                    }
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setFrameWorkUrl(String mFrameWorkUrl) {
        this.mFrameWorkUrl = mFrameWorkUrl;
    }

    /**
     * Only the first non-null label is kept; later calls are ignored once the field is set.
     */
    public void setTitleGameLabel(TitleLabelBean mTitleGameLabel) {
        if (null == this.mTitleGameLabel) {
            this.mTitleGameLabel = mTitleGameLabel;
        }
    }

    /**
     * Same keep-first behaviour as setTitleGameLabel.
     */
    public void setTitleRoomLabel(TitleLabelBean mTitleRoomLabel) {
        if (null == this.mTitleRoomLabel) {
            this.mTitleRoomLabel = mTitleRoomLabel;
        }
    }

    /**
     * Receives banner taps with the bound BannerBean and room taps with the position and entry at
     * tap time.
     */
    public interface OnItemClickListener {
        void onBannerClick(@NonNull BannerBean mModel);

        void onItemClick(int position, @NonNull Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> mPbContainerContainer);
    }


    /**
     * The four holder classes add nothing to ChatRoomBaseViewHolder. They exist so that
     * onBindViewHolder can tell row kinds apart with instanceof.
     */
    public static class ItemListViewHolder extends ChatRoomBaseViewHolder {
        public ItemListViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class LoadMoreViewHolder extends ChatRoomBaseViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class BannerViewHolder extends ChatRoomBaseViewHolder {
        public BannerViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class GameViewHolder extends ChatRoomBaseViewHolder {
        public GameViewHolder(View itemView) {
            super(itemView);
        }
    }
}
