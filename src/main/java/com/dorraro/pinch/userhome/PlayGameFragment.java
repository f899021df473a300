/*
 * Shows a three-column grid of games, which can be headed by full-width rows for a title and for
 * matched users. List and matched-user content reach the grid only through RxBus events.
 * onViewCreated registers the fragment on the bus, builds the adapter and asks PlayGameViewModel
 * for the list; receiveBaseEvent then routes each event by its msg string to the list,
 * matched-user, download, launch or error handling. onGameClick posts either a start or a download
 * event back onto the same bus, and the download case hands the game to the view model together
 * with the start event name. frameworkPath is shared state that one event sets and the launch
 * event needs, so a launch that arrives before any framework path does nothing.
 */
package com.dorraro.pinch.userhome;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseFragment;
import com.dorraro.pinch.base.rcview.BaseRVAdapter;
import com.dorraro.pinch.base.rcview.BaseViewHolder;
import com.dorraro.pinch.base.rcview.ViewHolderFactory;
import com.dorraro.pinch.databinding.FragmentLayoutPlayBinding;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.util.DisplayUtil;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.util.StorageUtils;
import com.dorraro.pinch.util.UserInfoLoader;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.view.PlayGameItemDecoration;
import com.dorraro.pinch.watching.PlayGameViewModel;
import com.dorraro.pinch.watching.bean.GameBean;
import com.dorraro.pinch.web.WebActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class PlayGameFragment extends BaseFragment {

    private FragmentLayoutPlayBinding binding;
    /**
     * Null until onViewCreated runs, which is why setUserVisibleHint checks it before fetching.
     */
    PlayGameViewModel viewModel;
    private BaseRVAdapter<GameBean.GameInfo> adapter;
    /**
     * Set only by the game_framework_path event; the game_click_start event uses it as the game
     * cover and launches nothing while it is null or empty.
     */
    private String frameworkPath;

    public static PlayGameFragment newInstance(Context mContext) {
        // Built through Fragment.instantiate with no arguments bundle, so the fragment carries no
        // per-instance settings.
        return (PlayGameFragment)instantiate(mContext, PlayGameFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the binding is created here; the grid, adapter and bus registration are set up in
        // onViewCreated.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_layout_play, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("debug_PlayGameFragment","364 ,onDestroy:  = ");
        // Ends the event delivery that onViewCreated started with register.
        RxBus.getDefault().unregister(this);
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent baseEvent) {
        String eventType = baseEvent.msg;
        switch (eventType) {
            case "play_game_list":
                // A list arriving after an earlier error undoes the error state before the items
                // are shown.
                if (binding.flNoDataError.getVisibility() != View.GONE) {
                    binding.flNoDataError.setVisibility(View.GONE);
                }
                if (binding.playRecyclerview.getVisibility() != View.VISIBLE) {
                    binding.playRecyclerview.setVisibility(View.VISIBLE);
                }
                List<GameBean.GameInfo> gameList = (List)baseEvent.data;
                updateGameList(gameList);
                break;
            case "GAME_MATCHED_ULIST":
                // The uids arrive as Double values and are truncated to int in showMatchedUsers.
                List<Double> matchedUids = (List<Double>)baseEvent.data;
                showMatchedUsers(matchedUids);
                break;
            case "game_click_download":
                PlayGameBean gameBean1 = (PlayGameBean) baseEvent.data;
                viewModel.downloadGame(gameBean1, "game_click_start");
                break;
            case "game_click_start":
                PlayGameBean gameBean2 = (PlayGameBean) baseEvent.data;
                // Without a framework path the click is dropped silently, with no launch and no
                // message.
                if (!TextUtils.isEmpty(frameworkPath)) {
                    gameBean2.gameCover.set(frameworkPath);
                    // The game type is appended directly after H5UrlManager.GAME_EDETAIL, with no
                    // separator added here.
                    StringBuilder url = new StringBuilder(H5UrlManager.GAME_EDETAIL).append(gameBean2.gameType.get());
                    WebActivity.startAction(_mActivity, gameBean2.gameName.get(), url.toString(), gameBean2);
                }
                break;
            case "game_framework_path":
                String path = (String) baseEvent.data;
                frameworkPath = path;
                break;
            case "game_list_error":
                // The error panel replaces the grid only when nothing is shown yet; if a refresh
                // fails while items are present, those items stay visible.
                if (adapter != null && adapter.getItemCount() == 0) {
                    binding.playRecyclerview.setVisibility(View.GONE);
                    binding.flNoDataError.setVisibility(View.VISIBLE);
                    binding.flCenter.setOnClickListener(BackButtonListener.create(this));
                }
                break;
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RxBus.getDefault().register(this);
        viewModel = new PlayGameViewModel(_mActivity);
        GridLayoutManager mRecyclerLayoutManager = new GridLayoutManager(_mActivity, 3);
        binding.playRecyclerview.setLayoutManager(mRecyclerLayoutManager);
        binding.playRecyclerview.addItemDecoration(new PlayGameItemDecoration());
        // For example, a 1080 px wide screen where 46 dp converts to 138 px gives itemWidth =
        // (1080 - 138) / 3 = 314 px.
        final int screenWidth = (int) DisplayUtil.getScreenWH(_mActivity)[0];
        final int itemWidth = (int) ((screenWidth - DisplayUtil.dp2px(_mActivity, 46)) / 3f);
        adapter = new BaseRVAdapter<>(null, new ViewHolderFactory<GameBean.GameInfo>() {
            @Override
            public int getItemViewType(int position) {
                // Reads the fragment's adapter field, which is assigned once this constructor
                // returns and before any layout pass calls this method.
                GameBean.GameInfo gameInfo = adapter.getItemData(position);
                if (gameInfo != null) {
                    return gameInfo.getViewType();
                } else {
                    // A position with no data is treated as an ordinary game tile.
                    return 0;
                }
            }

            @Override
            public BaseViewHolder<GameBean.GameInfo> createViewHolder(ViewGroup parent, int viewType) {
                // Only types 0, 1 and 3 get a holder: 3 is the title row added by updateGameList,
                // 1 the row added by showMatchedUsers, 0 every game.
                BaseViewHolder<GameBean.GameInfo> holder = null;
                switch(viewType) {
                    case 0:// 游戏
                        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_play_game, parent, false);
                        holder = new GameItemHolder(itemView, itemWidth);
                        break;
                    case 1:// 匹配到的用户
                        View matchView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_game_banner, parent, false);
                        holder = new MatchedUsersHolder(matchView);
                        break;
                    case 3:
                        View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_game_title_label, parent, false);
                        holder = new TitleHolder(titleView);
                        break;
                }

                return holder;
            }
        });
        mRecyclerLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Game tiles take one of the three spans; the title and matched-user rows take all
                // three, so each fills a whole row.
                int spanSize = 3;
                int viewType = adapter.getItemViewType(position);
                if (viewType == 0) {
                    spanSize = 1;

                }
                return spanSize;
            }
        });
        binding.playRecyclerview.setAdapter(adapter);
        // Requests the list only when the adapter is empty; the result comes back as a
        // play_game_list event.
        if(adapter.getItemCount() == 0) {
            viewModel.getGameList();
        }
    }

    /**
     * 更新游戏列表
     */
    private void updateGameList(List<GameBean.GameInfo> gameList) {
        // A null or empty list is ignored, so the grid keeps whatever it showed before.
        if (gameList != null && gameList.size() != 0) {
            GameBean.GameInfo title = new GameBean.GameInfo();
            title.setViewType(3);
            // The title item goes first with type 3, so it sits above the games as a full-width
            // row.
            gameList.add(0, title);
            // Replaces the adapter's contents with the titled list, after which the caller's list
            // is emptied.
            adapter.clear();
            adapter.addItems(gameList);
            gameList.clear();
        }
    }

    /**
     * 显示匹配的用户
     */
    private void showMatchedUsers(List<Double> matchedUids) {
        if (matchedUids != null && matchedUids.size() != 0) {
            // Each uid becomes a UserInfoBean that holds only the uid, so the row can be inserted
            // at once and filled in after loading.
            final com.dorraro.pinch.watching.bean.GameBean.GameInfo matchedItem = new com.dorraro.pinch.watching.bean.GameBean.GameInfo();
            matchedItem.setViewType(1);
            List<UserInfoBean> matchedUList = new ArrayList<>();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < matchedUids.size(); i++) {
                UserInfoBean user = new UserInfoBean();
                user.setUid(matchedUids.get(i).intValue());
                matchedUList.add(user);
                // For uids [101.0, 202.0] this builds "101,202,", trailing comma included, which
                // is passed to loadUserInfos unchanged.
                stringBuffer.append(matchedUids.get(i).intValue() + ",");
            }
            matchedItem.setMatchedUList(matchedUList);
            // This inserts a new row at position 0 on every call; no earlier matched-user row is
            // removed here.
            adapter.addItem(0, matchedItem);
            UserInfoLoader.getInstance().loadUserInfos(stringBuffer.toString(), new UserInfoLoader.OnLoadUserInfosListener() {
                @Override
                public void onSuccess(@Nonnull List<UserInfoBean> matchedUserList) {
                    // Swaps in the loaded users and rebinds position 0, which relies on the
                    // matched row still being first.
                    matchedItem.setMatchedUList(matchedUserList);
                    adapter.notifyItemChanged(0);
                }

                @Override
                public void onError(Throwable e) {}
            });
        } else {
            // With no uids the row still appears, and it carries no user list, so
            // MatchedUsersHolder shows its empty hint.
            GameBean.GameInfo item = new GameBean.GameInfo();
            item.setViewType(1);
            adapter.addItem(0, item);
        }
    }

    /**
     * Binds one game tile; its layout height and click behaviour are set per bind.
     */
    public static class GameItemHolder extends BaseViewHolder {
        View rootView;
        ImageView coverImage;
        TextView titleView;
        TextView subtitleView;

        public GameItemHolder(View itemView, int itemWidth) {
            super(itemView);
            rootView = itemView;
            coverImage = itemView.findViewById(R.id.iv_game_image);
            ViewGroup.LayoutParams itemLayoutParams = coverImage.getLayoutParams();
            // The cover's height is set to the computed column width, so every cover in a row has
            // the same height.
            itemLayoutParams.height = itemWidth;
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_content);
        }

        public void bindGame(com.dorraro.pinch.watching.bean.GameBean.GameInfo gameInfo, int position) {
            // mutate gives this view its own drawable state, so setting the colour does not change
            // other tiles that share the same background resource.
            GradientDrawable background = (GradientDrawable) rootView.getBackground().mutate();
            // For example, 0x33AAFF becomes "#33aaff". Color.parseColor accepts only six or eight
            // hex digits, so the value must format to one of those lengths.
            String bgColor = String.format("#%06x", gameInfo.getBackground_color());
            background.setColor(Color.parseColor(bgColor));
            ImageLoader.bindImage(coverImage, gameInfo.getImage());
            titleView.setText(gameInfo.getTitle());
            subtitleView.setText(gameInfo.getSubtitle());
            rootView.setOnClickListener(GameItemClickListener.create(gameInfo));
        }

        static void onGameClick(GameBean.GameInfo gameInfo, View view) {
            // Fields are copied as they stand: gameUrl takes the image and gameIcon takes the
            // resource URL, and only gameIcon decides what happens next.
            PlayGameBean playGameBean = new PlayGameBean();
            playGameBean.gameName.set(gameInfo.getTitle());
            playGameBean.gameType.set(gameInfo.getType());
            playGameBean.gameUrl.set(gameInfo.getImage());
            playGameBean.gameIcon.set(gameInfo.getResource_url());
            String resourceUrl = playGameBean.gameIcon.get();
            // A resource that does not end in "zip" posts no event, so the tap does nothing.
            if (resourceUrl.endsWith("zip")) {
                // 已解压的游戏以压缩包名（不含扩展名）存放在缓存目录中
                String fileName = resourceUrl.substring(resourceUrl.lastIndexOf("/") + 1, resourceUrl.lastIndexOf("."));
                // For a resource ending in "games/tank.zip" this looks for a folder named "tank"
                // inside the game cache directory.
                File gameFile = new File(StorageUtils.getGameCacheFileDir(view.getContext()), fileName);
                if (gameFile.exists()) {
                    // gameDesc carries the local path of the unpacked game only in the start case;
                    // the download event leaves it unset.
                    playGameBean.gameDesc.set(gameFile.getAbsolutePath());
                    RxBus.getDefault().post(new BaseEvent<>("game_click_start", playGameBean));
                } else {
                    RxBus.getDefault().post(new BaseEvent<>("game_click_download", playGameBean));
                }
            }
        }

        @Override
        public void populate(Object data, int position) {
            bindGame((com.dorraro.pinch.watching.bean.GameBean.GameInfo)data, position);
        }
    }

    /**
     * Binds the matched-users row: a horizontal list of players, or an empty hint when the row has
     * no users.
     */
    public static class MatchedUsersHolder extends BaseViewHolder {
        RecyclerView matchedList;
        BaseRVAdapter adapter;
        View emptyHint;

        public MatchedUsersHolder(View itemView) {
            super(itemView);
            matchedList = itemView.findViewById(R.id.matched_palyer_list);
            matchedList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // Each matched-users row owns its own nested adapter, and every item in it uses
            // UserItemHolder.
            adapter = new BaseRVAdapter<>(null, new ViewHolderFactory<UserInfoBean>() {
                @Override
                public BaseViewHolder<UserInfoBean> createViewHolder(ViewGroup parent, int viewType) {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_game_matched_list, parent, false);
                    return new UserItemHolder(itemView);
                }
            });
            matchedList.setAdapter(adapter);
            emptyHint = itemView.findViewById(R.id.empty_hint);
        }

        public void bindMatchedUsers(com.dorraro.pinch.watching.bean.GameBean.GameInfo data, int position) {
            List<UserInfoBean> matchedUList = (List<UserInfoBean>) data.getMatchedUList();

            // Both a missing list and an empty list show the hint in place of the player strip.
            if (matchedUList == null || matchedUList.size() == 0) {
                matchedList.setVisibility(View.GONE);
                emptyHint.setVisibility(View.VISIBLE);
            } else {
                matchedList.setVisibility(View.VISIBLE);
                emptyHint.setVisibility(View.GONE);
                // The nested adapter is cleared before adding, so a rebind after the users finish
                // loading replaces the placeholders rather than appending to them.
                adapter.clear();
                adapter.addItems(matchedUList);
            }
        }

        @Override
        public void populate(Object data, int position) {
            bindMatchedUsers((com.dorraro.pinch.watching.bean.GameBean.GameInfo)data, position);
        }

        /**
         * Binds one matched player's avatar, nickname and gender tag.
         */
        static class UserItemHolder extends BaseViewHolder {
            RelativeLayout container;
            CircleImageView avatar;
            TextView nameView;
            ImageView genderView;


            public UserItemHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.rl_container);
                avatar = itemView.findViewById(R.id.avatar);
                nameView = itemView.findViewById(R.id.uname);
                genderView = itemView.findViewById(R.id.gender);
            }

            public void bindUser(UserInfoBean userInfo, int position) {
                nameView.setText(userInfo.getNick());
                ImageLoader.bindImage(avatar, userInfo.getIcon());
                // Only sex values 2 and 3 set an icon; other values set none here, so the view
                // keeps whatever image it showed before.
                if(userInfo.getSex() == 2) {
                    genderView.setImageResource(R.drawable.peng_icon_tag_male);
                } else if (userInfo.getSex() == 3) {
                    genderView.setImageResource(R.drawable.peng_icon_tag_female);
                }
                container.setOnClickListener(UserItemClickListener.create(this, userInfo));
            }

            @Override
            public void populate(Object data, int position) {
                bindUser((UserInfoBean) data, position);
            }

        }
    }

    public static class TitleHolder extends BaseViewHolder {

        TextView titleView;

        public TitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }

        public void bindTitle(com.dorraro.pinch.watching.bean.GameBean.GameInfo gameInfo, int position) {
            // The label text is fixed and does not depend on gameInfo.
            titleView.setText("两人约战");
        }

        @Override
        public void populate(Object data, int position) {
            bindTitle((com.dorraro.pinch.watching.bean.GameBean.GameInfo)data, position);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches the list again each time the page becomes visible, but only after onViewCreated
        // has created the view model.
        if (isVisibleToUser && viewModel != null) {
            viewModel.getGameList();
        }
    }
}
