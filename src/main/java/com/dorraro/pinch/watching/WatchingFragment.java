/*
 * Shows a two-column grid of media items, loaded 20 at a time, and opens a watch room when an item
 * is tapped. Requests go through WatchingViewModel, and their results come back later as RxBus
 * events handled in receiveBaseEvent. The fragment must be registered on the bus for that:
 * onViewCreated registers it and onDestroyView unregisters it. The flags isRefresh and isLoadmore
 * record which kind of request is pending, decide whether a result replaces or extends mDataList,
 * and are cleared by resetRefrshLayout. mOffset grows by 20 for each page delivered and returns to
 * 0 on pull-to-refresh.
 */
package com.dorraro.pinch.watching;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseFragment;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.databinding.FragmentWatchingBinding;
import com.dorraro.pinch.util.CheckUtils;
import com.dorraro.pinch.util.StringUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.view.ChatRoomTitleItemDecoration;
import com.dorraro.pinch.view.RefreshRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

public class WatchingFragment extends BaseFragment {

    private static final String DEBUG_TAG = "debug_WatchingFragment";
    /**
     * True while a load-more request is pending; set by onLoadMore and cleared by
     * resetRefrshLayout.
     */
    private boolean isLoadmore;
    /**
     * True while a refresh is pending, whether from pull-to-refresh or the first automatic load;
     * it makes the next result replace mDataList instead of appending to it.
     */
    private boolean isRefresh;

    /**
     * Items backing the grid; onDestroyView replaces it with a new empty list, so the next
     * onSupportVisible reloads.
     */
    private List<MediaInfoModel.MediaInfo> mDataList = new ArrayList<>();
    private BaseQuickAdapter<MediaInfoModel.MediaInfo, BaseViewHolder> mAdapter;
    /**
     * Offset of the next page to fetch; after two delivered pages it is 40.
     */
    private int mOffset = 0;
    private WatchingViewModel mWatchingViewModel;

    /**
     * Builds the fragment by class name through Fragment.instantiate, with no arguments.
     */
    public static WatchingFragment getInstance(Context context){
        return (WatchingFragment) WatchingFragment.instantiate(context, WatchingFragment.class.getName());
    }

    /**
     * Fetches the page starting at mOffset only when CheckUtils.chechNull(mWatchingViewModel) is
     * false; the result arrives later as a bus event, not as a return value.
     */
    private void requestNet(){
        if (!CheckUtils.chechNull(mWatchingViewModel)) {
            mWatchingViewModel.getMediaList(mOffset);
        }
    }

    /**
     * Stops whichever spinner the pending request started and clears its flag, so the next result
     * is treated as a plain append.
     */
    private void resetRefrshLayout(){
        if (isRefresh) {
            mBinding.watchingRecyclerview.setRefreshing(false);
            isRefresh = false;
        }
        if (isLoadmore) {
            mBinding.watchingRecyclerview.loadMoreComplete();
            isLoadmore = false;
        }
    }
    private FragmentWatchingBinding mBinding;

    private TreeSet<Integer>  mMediaIds = new TreeSet<>();
    /**
     * On refresh, replaces mDataList with the whole list and records its ids without checking for
     * duplicates. Otherwise it appends only items whose id is not yet in mMediaIds. For example,
     * if the page at offset 20 repeats id 7 from the first page, that item is skipped. This must
     * run before resetRefrshLayout, which clears isRefresh.
     */
    public void filterRepetion(List<MediaInfoModel.MediaInfo> list) {
        if (isRefresh) {
            mDataList.clear();
            mDataList.addAll(list);
            for (MediaInfoModel.MediaInfo medium : mDataList) {
                int id = medium.getId();
                mMediaIds.add(id);
            }
            return;
        }
        for (MediaInfoModel.MediaInfo medium : list) {
            if (!mMediaIds.contains(medium.getId())) {
                mDataList.add(medium);
                mMediaIds.add(medium.getId());
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_watching, container, false);
        mWatchingViewModel = new WatchingViewModel(_mActivity);
        Log.e(DEBUG_TAG, "60,onCreateView:  = " );
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With a new empty list, onSupportVisible reloads after the view is rebuilt; the next
        // onViewCreated gives the new adapter this list.
        mDataList = new ArrayList<>();
        // Pairs with the register call in onViewCreated.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Waits one second, then loads only if nothing is shown yet, so returning to a filled list
        // does not fetch again. isRefresh is set after requestNet, but the view model's callback
        // runs on the main thread. That thread is busy running this lambda, so the callback cannot
        // post the result before the flag is set.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (mDataList != null && mDataList.size() == 0) {
                        requestNet();
                        isRefresh = true;
                        mBinding.watchingRecyclerview.setRefreshing(true);
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RxBus.getDefault().register(this);
        // Two columns, with spacing taken from dimension resources.
        GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 2);
        int verticalSpacingPx = getResources().getDimensionPixelOffset(R.dimen.watching_grid_vertical_space);
        int horizontalSpacingPx = getResources().getDimensionPixelOffset(R.dimen.watching_grid_horizontal_space);
        mBinding.watchingRecyclerview.setLayoutManager(layoutManager);
        mBinding.watchingRecyclerview.setOpenLoadMore(true);
        mBinding.watchingRecyclerview.addItemDecoration(new ChatRoomTitleItemDecoration(verticalSpacingPx,horizontalSpacingPx));
        mAdapter = new BaseQuickAdapter<MediaInfoModel.MediaInfo, BaseViewHolder>(R.layout.item_layout_watching,mDataList) {
            @Override
            protected void convert(
                    BaseViewHolder baseViewHolder, MediaInfoModel.MediaInfo media) {
                ImageView imageView = baseViewHolder.getView(R.id.item_watching_iv);
                String url = media.getCover_img();
                // Only URLs starting with "http" are loaded; for any other value no image load is
                // started for this item.
                if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                    ImageLoader
                            .loadImageWithPlaceholders(WatchingFragment.this.getActivity(), url, R.drawable.shape_video_error_nomal, -1, imageView);
                }
                // setGone with false hides the type label for every item.
                baseViewHolder.setGone(R.id.item_watching_tv_type, false);
                baseViewHolder.setText(R.id.item_watching_tv_video_type, media.getMark());
                baseViewHolder.setText(R.id.item_watching_tv_name, media.getName());
                int watching_num = media.getWatching_num();
                // Counts above 10000 are shown in units of 10000 followed by 万. For 25000 the text
                // is getDecimal(2.5), then 万, then the are_watching string. Exactly 10000 takes
                // the plain branch.
                if (watching_num > 10000) {
                    baseViewHolder.setText(R.id.item_watching_tv_num, String.format("%s%s",StringUtils.getDecimal(watching_num / 10000.0f)+"万", getResources().getString(R.string.are_watching)));
                }else {
                    baseViewHolder.setText(R.id.item_watching_tv_num,  String.valueOf(watching_num)+getResources().getString(R.string.are_watching));
                }
            }
        };

        mBinding.watchingRecyclerview.setAdapter(mAdapter);
        mBinding.watchingRecyclerview.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps mOffset, which already points past the last page received.
                WatchingFragment.this.isLoadmore = true;
                requestNet();
            }

            @Override
            public void onRefresh() {
                // Refresh restarts from offset 0, and its result then replaces the list.
                WatchingFragment.this.isRefresh = true;
                mOffset = 0;
                requestNet();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the adapter position as an index into mDataList and asks the view model to
                // create a room for that item's media id.
                MediaInfoModel.MediaInfo mediaInfo = mDataList.get(position);
                mWatchingViewModel.createWatchRoom(mediaInfo.getId());
            }
        });
    }

    /**
     * Handles results posted by WatchingViewModel: "watching_list" carries a list of media and
     * "watching_error" carries none.
     */
    @Subscribe
    public void receiveBaseEvent(BaseEvent baseEvent) {
        switch (baseEvent.msg) {
            case "watching_list":
                List<MediaInfoModel.MediaInfo> mediaInfoList = (List<MediaInfoModel.MediaInfo>) baseEvent.data;
                // An empty page during load-more just stops the spinner and leaves mOffset
                // unchanged. During a refresh an empty page goes on, so the list is cleared and
                // the no-data view shown.
                if (mediaInfoList == null || mediaInfoList.size() == 0) {
                    if (!isRefresh) {
                        resetRefrshLayout();
                        return;
                    }
                }
                // Size and refresh state are captured before filterRepetion and resetRefrshLayout
                // change them; they decide below whether the grid needs redrawing.
                int size = mDataList.size();
                boolean replaced = isRefresh;
                filterRepetion(mediaInfoList);

                if (mBinding.llNoDataError.getVisibility() != View.GONE) {
                    mBinding.llNoDataError.setVisibility(View.GONE);
                }
                mBinding.llNoData.setVisibility(mDataList.size() > 0 ? View.GONE : View.VISIBLE);

                // Steps by the page size that getMediaList requests, 20.
                mOffset += 20;
                resetRefrshLayout();
                // Redraws only when the list was replaced or grew; a load-more page made only of
                // duplicates leaves the grid untouched.
                if (replaced || size != mDataList.size()) {
                    mAdapter.notifyDataSetChanged();
                }
                break;

            case "watching_error":
                resetRefrshLayout();
                // An error keeps any items already shown; the error view appears only over an
                // empty list.
                if (mDataList.size() == 0) {
                    mBinding.llNoDataError.setVisibility(View.VISIBLE);
                    mBinding.llNoData.setVisibility(View.GONE);
                }
                break;
        }
    }
}
