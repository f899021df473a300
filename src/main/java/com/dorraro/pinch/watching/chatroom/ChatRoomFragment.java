/*
 * Shows chat rooms under a horizontal strip of category titles, with one pager page per title, and
 * talks to its view models only through RxBus events whose msg keys are matched in
 * receiveBaseEvent. onSupportVisible asks for titles, or for a fresh list once real titles exist.
 * The title handler rebuilds the pages when the names change and then requests offset 0 of the
 * current category. Content responses are filtered by room id per category, cached, and pushed to
 * the selected page; the load-more listener steps mOffset by 20 and errors step it back.
 * Selection, offset, flags and caches are single fields shared by all these paths, so each
 * response is filed under whichever tab is selected when it arrives.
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
import android.util.SparseArray;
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
import com.dorraro.pinch.view.MyRecyclerView;
import com.dorraro.pinch.watching.ChatRoomDetailViewModel;
import com.dorraro.pinch.watching.basepager.BasePagerView;
import com.dorraro.pinch.watching.basepager.ChatRoomBannerPagerView;

import impb.Impb;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

@Deprecated
public class ChatRoomFragment extends BaseFragment implements View.OnClickListener {
    private static final String DEBUG_TAG = "debug_ChatRoomFragment";
    private FragmentChatroomBinding mBinding;
    private ChatRoomTitleViewModel mTitleViewModel;
    private ChatRoomViewModel mContentViewModel;
    /**
     * Titles shown in the strip, index 0 being the default tab. It is cleared and refilled in
     * place, so it stays the same object that setTitleAdapter hands to the adapter.
     */
    private List<ChatRoomTitleBean.ChatRoomTitle> mTitleList = new ArrayList<>();
    private BaseQuickAdapter<ChatRoomTitleBean.ChatRoomTitle, BaseViewHolder> mTitleAdapter;
    /**
     * One page per title, at the same index as in mTitleList; rebuilt by addTabPage.
     */
    private List<BasePagerView> basePagerViews;
    private ChatRoomPagerAdapter mPagerAdapter;
    /**
     * Category sent with load-more and visibility reloads; set together with mSelectorPosition.
     */
    private String mCurrCateType = "all";
    private int mSelectorPosition = 0;
    /**
     * Offset of the next list request, moved in steps of 20 and reset to 0 for a first page.
     */
    private int mOffset = 0;
    /**
     * Set by the load-more listener and cleared after a content or error response; it decides
     * whether a response is appended to the cache or replaces it.
     */
    private boolean isLoadMore;
    /**
     * Set by pull-to-refresh and by the visibility reload; the content handler then stops the
     * spinner, reopens load-more and treats the response as a full refresh.
     */
    private boolean isRefresh;
    /**
     * Per tab index: 1 if its last first-page response had rooms, 0 if it was empty. A missing or
     * 0 entry makes notifyAdapterAndPager fetch again.
     */
    private SparseArray<Integer> mStateMap = new SparseArray<>();
    private HashMap<String, TreeSet<Integer>> mSaveRoomIds = new HashMap<>();//维护每个type已经获取的roomid，防止重复插入
    /**
     * Per cate type, every room kept so far across pages, so a tab can be shown again without a
     * request.
     */
    private HashMap<String, List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>>> mSavePageDataMap = new HashMap<>();

    private MyRecyclerView refreshRecyclerView;

    private ChatRoomDetailViewModel mRoomDetailViewModel;

    /**
     * Room from the last info or category-patch response; its id is used when a new category is
     * chosen.
     */
    Impb.MsgRoomInfo mRoomInfo;

    /**
     * Builds one banner page per title in the reused list and binds load-more to page 0, matching
     * the title handler's reset of mSelectorPosition to 0. A new ChatRoomPagerAdapter is made on
     * every call.
     */
    private void addTabPage() {
        if (basePagerViews == null) {
            basePagerViews = new ArrayList<>();
        } else {
            basePagerViews.clear();
        }
        int size = mTitleList.size();
        for (int i = 0; i < size; i++) {
            ChatRoomBannerPagerView view = new ChatRoomBannerPagerView(getActivity());
            basePagerViews.add(view);


        }
        //设置默认第一个
        if (size > 0) {
            setOnLoadMore(basePagerViews.get(0));
        }
        Log.e(DEBUG_TAG, "473,addTabPage: basePager = " + basePagerViews.size());
        mPagerAdapter = new ChatRoomPagerAdapter(basePagerViews);
        mPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Drops all per-tab caches together. It is called on a title change and on view destroy,
     * because cached indexes and categories would otherwise point at the old titles.
     */
    private void clearState() {
        mStateMap.clear();
        mSavePageDataMap.clear();
        mSaveRoomIds.clear();
    }

    /**
     * @return new ChatRoomFragment instance
     */
    public static ChatRoomFragment getInstance(Context context) {
        // Created through Fragment.instantiate with no arguments bundle.
        return (ChatRoomFragment) instantiate(context, ChatRoomFragment.class.getName());
    }

    /**
     * Finishes a pending load-more on the currently bound list and re-enables pull-to-refresh; it
     * does nothing for first-page or refresh responses.
     */
    private void loadMore() {

        if (isLoadMore) {
            if (refreshRecyclerView != null) {
                refreshRecyclerView.loadMoreComplete();
            }
            mBinding.swipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Switches to tab index. If the tab already has cached data, the offset resumes at the last
     * cached page and the pager is redrawn without a request. Otherwise the first page is fetched from
     * offset 0. For example, 40 cached rooms give the next load-more offset 20 + 20 = 40.
     */
    private void notifyAdapterAndPager(int index) {
        mSelectorPosition = index;
        mTitleAdapter.notifyDataSetChanged();
        String cateType = "all";
        if (mTitleList != null && mTitleList.size() > 0) {
            cateType = mTitleList.get(index).getCate_type();
            mCurrCateType = cateType;
        }
        setOnLoadMore(basePagerViews.get(index));
        Integer value = mStateMap.get(index);
        if (value != null && value != 0) {
            // This relies on mSavePageDataMap having an entry whenever mStateMap is nonzero. Both
            // are filled in saveCurrListRoomIdAndFilter and cleared together by clearState.
            mOffset = mSavePageDataMap.get(cateType).size() - 20;
            notifyPager(mSelectorPosition, null);
        } else {
            mOffset = 0;
            mContentViewModel.getChatRoomList(mOffset, cateType);
        }


    }

    /**
     * Hands the list to the page at index along with the current isRefresh flag. It does nothing
     * while no pages exist, which is the case until addTabPage has run.
     */
    private void notifyPager(int index, List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> list) {

        if (basePagerViews != null && basePagerViews.size() > 0) {
            BasePagerView pagerView = basePagerViews.get(index);
            pagerView.initData(list, isRefresh);
        }
    }

    /**
     * Acts on whichever list setOnLoadMore bound last.
     */
    private void openLoadmore(boolean isOpen) {
        if(refreshRecyclerView!=null){
            refreshRecyclerView.setOpenLoadMore(isOpen);
        }
    }

    /**
     * 记录每个type已获取过的roomId，防止添加重复
     *
     * @param list 需要过滤的list
     * @return 过滤后的结果
     */
    private List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> saveCurrListRoomIdAndFilter(List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> list, boolean isFullRefresh) {
        // First-page or refresh responses replace the category's cache and id set. Load-more
        // responses keep only ids not seen yet, append them to the cache and return just those.
        // Example: cache holds ids 1,2,3 and a load-more brings 3,4, so [4] is returned and the
        // cache becomes 1,2,3,4.
        List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> filterList = new ArrayList<>();
        // Only first pages update mStateMap; an empty first page marks the tab as needing a fetch
        // the next time it is selected.
        if (!isLoadMore) {
            if (list != null && list.size() > 0) {
                mStateMap.put(mSelectorPosition, 1);
            } else {
                mStateMap.put(mSelectorPosition, 0);
            }
        }
        // The response is filed under the selected tab's category, not the category the request
        // was made with.
        String cateType = mTitleList.get(mSelectorPosition).getCate_type();
        TreeSet<Integer> roomIds = mSaveRoomIds.get(cateType);
        // A new set is put into mSaveRoomIds, so ids collected for a cate type are kept between
        // calls.
        if (roomIds == null) {
            roomIds = new TreeSet<>();
            mSaveRoomIds.put(cateType, roomIds);
        }
        if (isFullRefresh || !isLoadMore) {
            filterList.addAll(list);
            // The returned list is the same object now stored as the cache, so later load-more
            // appends to the cache also show up in it.
            mSavePageDataMap.put(cateType, filterList);
            roomIds.clear();
            for (Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> container : list) {
                roomIds.add(container.item1.getRoomId());
            }
        } else if (isLoadMore) {
            List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> result = mSavePageDataMap.get(cateType);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Impb.MsgRoomInfo msgRoomInfo = list.get(i).item1;
                if (msgRoomInfo != null) {
                    int roomId = msgRoomInfo.getRoomId();
                    if (!roomIds.contains(roomId)) {
                        roomIds.add(roomId);
                        result.add(list.get(i));
                        filterList.add(list.get(i));
                    }
                }
            }
            mSavePageDataMap.put(cateType, result);
        }
        // Empties the caller's list, which is the event data; its items live on in filterList and
        // the cache.
        list.clear();

        return filterList;
    }

    /**
     * Rebinds refreshRecyclerView to this page's list and installs a new listener. It is called
     * for page 0 on rebuild and for every tab switch.
     */
    private void setOnLoadMore(BasePagerView view) {
        refreshRecyclerView = ((ChatRoomBannerPagerView) view).getRecyclerView();
        refreshRecyclerView.setOpenLoadMore(true);
        refreshRecyclerView.setOnLoadmoreListener(new MyRecyclerView.OnLoadmoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // Offsets step by 20, the page size this screen assumes. The offset is advanced
                // before the request, and a failed request steps it back.
                mOffset += 20;
                mContentViewModel.getChatRoomList(mOffset, mCurrCateType);
            }
        });
    }

    private void setTitleAdapter() {
        // mSelectorPosition decides which title is drawn selected, so notifyDataSetChanged after a
        // change of selection moves the highlight.
        mTitleAdapter = new BaseQuickAdapter<ChatRoomTitleBean.ChatRoomTitle, BaseViewHolder>(R.layout.item_layout_chat_room_title, mTitleList) {
            @Override
            protected void convert(BaseViewHolder helper, ChatRoomTitleBean.ChatRoomTitle item) {
                TextView textView = helper.getView(R.id.item_tv_title);
                FrameLayout frameLayout = helper.getView(R.id.item_fl);
                Resources resources = getResources();
                if (helper.getAdapterPosition() == 0) {
                    // Only the view at position 0 gets the extra left padding.
                    frameLayout.setPadding(resources.getDimensionPixelSize(R.dimen.chat_title_padding_12), 0, 0, 0);
                }
                textView.setSelected(helper.getAdapterPosition() == mSelectorPosition);
                textView.setText(item.getName());


            }
        };
        mBinding.recyclerviewTitle.setAdapter(mTitleAdapter);
        mTitleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a title switches tab, using the cache or fetching the first page.
                notifyAdapterAndPager(position);

            }
        });
    }

    /**
     * 对比上一次的title数据判断是否有差别
     *
     * @param t 服务器返回的新数据
     * @return 是否有差别
     */
    private boolean titleChanged(List<ChatRoomTitleBean.ChatRoomTitle> t) {
        // True when the new list is null, differs in length, or the current list is empty.
        // Otherwise only the names are compared, position by position; for example [全部] against
        // [全部] gives false.
        if (t == null || mTitleList.size() != t.size() || mTitleList.size() == 0) {
            return true;
        }
        for (int i = 0; i < mTitleList.size(); i++) {
            if (!TextUtils.equals(mTitleList.get(i).getName(), t.get(i).getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_room_random_add:
                // The random-add button asks the content view model for studio room info.
                mContentViewModel.getStudioRoomInfo();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_chatroom, container, false);
        // Each view model is built with the activity; their replies come back as bus events to
        // receiveBaseEvent.
        mTitleViewModel = new ChatRoomTitleViewModel(this._mActivity);
        mContentViewModel = new ChatRoomViewModel(this._mActivity);
        mRoomDetailViewModel=new ChatRoomDetailViewModel(this._mActivity);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Caches are cleared before super, and the bus registration made in onViewCreated is
        // undone, so this handler is no longer registered once the view is gone.
        clearState();
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //延迟展示
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Runs 500 ms after becoming visible, on the main thread. More than one title
                // means server titles are loaded, so the current category is reloaded from offset
                // 0 as a refresh. A single title is the preset, so titles are fetched and the
                // title handler then requests the list.
                if (mTitleList != null && mTitleList.size() > 1) {
                    isRefresh = true;
                    mOffset = 0;
                    mContentViewModel.getChatRoomList(mOffset, mCurrCateType);
                } else if (mTitleList != null && mTitleList.size() <= 1) {
                    //获取到标签之后，在获取列表
                    mTitleViewModel.getTitle("chat_room_title", "chatroom_error");
                }
            }
        });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RxBus.getDefault().register(this);
        // Horizontal layout for the title strip.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        mBinding.recyclerviewTitle.setLayoutManager(layoutManager);
        int dimen10 = getContext().getResources().getDimensionPixelOffset(R.dimen.value_10dp);
        // A fresh list with one preset "all" title, so the strip and onSupportVisible have a
        // default before the server replies.
        mTitleList = new ArrayList<>();
        //先预置标题

        ChatRoomTitleBean.ChatRoomTitle title = new ChatRoomTitleBean.ChatRoomTitle();
        title.setName("全部");
        title.setCate_type("all");
        mCurrCateType = "all";
        mOffset = 0;
        mTitleList.add(title);
        mBinding.recyclerviewTitle.addItemDecoration(new ChatRoomTitleItemDecoration(dimen10, getContext().getResources().getDimensionPixelSize(R.dimen.chat_title_padding_12)));

        setTitleAdapter();

        mBinding.chatRoomRandomAdd.setOnClickListener(this);

        mBinding.swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from the titles. Load-more is closed here until the
                // content or error handler reopens it.
                isRefresh = true;
                //获取标签
                mTitleViewModel.getTitle("chat_room_title", "chatroom_error");
                openLoadmore(false);
            }
        });

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Subscribe
    public void receiveBaseEvent(final BaseEvent event) {
        // The keys match those passed to getTitle ("chat_room_title", "chatroom_error") and
        // customRoomCategory ("CHATROOM_PATCH_CATEGORY").
        switch (event.msg) {
            case "chat_room_title":

                List<ChatRoomTitleBean.ChatRoomTitle> title = (List<ChatRoomTitleBean.ChatRoomTitle>) event.data;
                boolean isChanged = titleChanged(title);
                Log.e(DEBUG_TAG, "260,receiveBaseEvent: titleChanged = " + isChanged);
                if (isChanged) {
                    // Changed titles are saved to Settings under SETTING_LABEL.
                    Settings.saveObject(_mActivity, Settings.SETTING_LABEL, title);
                    mSelectorPosition = 0;
                    mCurrCateType = "all";
                    clearState();
                    mTitleList.clear();
                    if (title == null || title.size() == 0) {

                        ChatRoomTitleBean.ChatRoomTitle title1 = new ChatRoomTitleBean.ChatRoomTitle();
                        title1.setCate_type("all");
                        title1.setName("全部");
                        mTitleList.add(title1);
                    } else {
                        mTitleList.addAll(title);
                    }
                    // Read back from the first title, since server titles need not start with
                    // "all".
                    mCurrCateType = mTitleList.get(0).getCate_type();
                    mTitleAdapter.notifyDataSetChanged();
                    addTabPage();

                }
                // Runs whether or not the titles changed, so every title response is followed by a
                // first-page request.
                mOffset = 0;
                mContentViewModel.getChatRoomList(mOffset, mCurrCateType);
                break;
            case "chat_room_content":

                List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> list = (List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>>) event.data;
                if (isRefresh) {
                    mBinding.swipeRefreshLayout.setRefreshing(false);
                    openLoadmore(true);
                }
                loadMore();
                // isLoadMore must still be set here, because the filter reads it to choose between
                // appending and replacing; that is why both flags are reset only after this call.
                List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> subList = saveCurrListRoomIdAndFilter(list, isRefresh);
                notifyPager(mSelectorPosition, subList);
                isRefresh = false;
                isLoadMore = false;
                break;
            case "chatroom_banner":

                // Banner data goes to the page of the selected tab.
                List result = (List) event.data;

                ((ChatRoomBannerPagerView) basePagerViews.get(mSelectorPosition)).setBannerInfo(result);
                break;
            case "chatroom_users":
                // A user map, or null when the event has no data, goes to the selected page.
                ChatRoomBannerPagerView chatRoomBannerPagerView = (ChatRoomBannerPagerView) basePagerViews.get(mSelectorPosition);
                if (event.data != null) {
                    HashMap userInfos = (HashMap) event.data;
                    chatRoomBannerPagerView.setUserInfos(userInfos);
                } else {
                    chatRoomBannerPagerView.setUserInfos(null);
                }
                break;
            case "chatroom_error":
                String errorMsg = (String) event.data;

                // The title fetch failed with no titles shown. A one-title "all" list is fed back
                // through the normal title path, which rebuilds the pages and requests the list.
                if (TextUtils.equals(errorMsg, "chat_room_title") && mTitleList.size() == 0) {
                    ChatRoomTitleBean.ChatRoomTitle title1 = new ChatRoomTitleBean.ChatRoomTitle();
                    title1.setName(getString(R.string.pengpeng_all));
                    title1.setCate_type("all");
                    ArrayList<ChatRoomTitleBean.ChatRoomTitle> list1 = new ArrayList<>();
                    list1.add(title1);
                    mSelectorPosition = 0;
                    mCurrCateType = "all";
                    receiveBaseEvent(new BaseEvent<>("chat_room_title", list1));
                }


                // Shared recovery for title and content failures: load-more and pull-to-refresh
                // are re-enabled, the spinner stops and the selected page shows its error.
                if (TextUtils.equals(errorMsg, "chat_room_title") || TextUtils.equals(errorMsg, "chat_room_content")) {
                    openLoadmore(true);
                    mBinding.swipeRefreshLayout.setEnabled(true);
                    if (isRefresh) {
                        mBinding.swipeRefreshLayout.setRefreshing(false);
                        isRefresh = false;
                    }
                    Log.e(DEBUG_TAG, "289,receiveBaseEvent: mSelectorPosition = " + mSelectorPosition + "   " + (basePagerViews == null ? 0 : basePagerViews.size()));

                    if (basePagerViews != null && basePagerViews.size() > mSelectorPosition) {
                        ((ChatRoomBannerPagerView) basePagerViews.get(mSelectorPosition)).setOnError();
                    }

                    // The listener advanced mOffset before requesting, so the failed page is taken
                    // back; for example 40 becomes 20, and the next load-more asks for 40 again.
                    if (isLoadMore && refreshRecyclerView != null) {
                        isLoadMore = false;
                        mOffset -= 20;
                        refreshRecyclerView.loadMoreFail();

                    }

                }
                break;

            case "FETCH_CHAT_ROOM_INFO":
               // A null container keeps the previous mRoomInfo, and the config dialog opens with
               // it.
               Json2Proto.PbContainer2<Impb.MsgRoomInfo, ?> container2= (Json2Proto.PbContainer2<Impb.MsgRoomInfo, ?>) event.data;


               if(container2!=null){
                   mRoomInfo=container2.item1;

               }
                mRoomDetailViewModel.showRoomConfigDialog(getActivity(),mRoomInfo,false);

               break;

            case "CHAT_ROOM_RECREATE":
                mContentViewModel.enterStudioRoom();
                break;

            case "CHATROOM_CATEGORY":
                List<ChatRoomTitleBean.ChatRoomTitle> titleList= (List<ChatRoomTitleBean.ChatRoomTitle>) event.data;
                // Opens the category picker with the titles carried by the event.
                mRoomDetailViewModel.showCategoryDialog(false,getContext().getString(R.string.room_label),titleList);
                break;
            case "CHAT_ROOM_SELECTED_CATEGORY":
                ChatRoomTitleBean.ChatRoomTitle title1= (ChatRoomTitleBean.ChatRoomTitle) event.data;
                // Uses the room id from the last stored mRoomInfo; the key passed in is handled by
                // the CHATROOM_PATCH_CATEGORY case below.
                mRoomDetailViewModel.customRoomCategory("CHATROOM_PATCH_CATEGORY",mRoomInfo.getRoomId(),title1.getCate_type());
                break;
            case "CHATROOM_PATCH_CATEGORY":
                // The patched room replaces mRoomInfo when present, and the open config dialog is
                // refreshed with it.
                Json2Proto.PbContainer2<Impb.MsgRoomInfo, ?> container4= (Json2Proto.PbContainer2<Impb.MsgRoomInfo, ?>) event.data;
                if(container4!=null){
                    mRoomInfo=container4.item1;

                }
                mRoomDetailViewModel.updateRoomConfigDialog(mRoomInfo);
                break;
        }
    }

}
