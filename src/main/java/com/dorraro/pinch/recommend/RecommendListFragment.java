/*
 * Shows a grid of posts from one of two sources: the recommended feed (type 0) or one subject's
 * paged list (type 1). The source, subject id, scene and paging flag come from the fragment
 * arguments. onViewCreated builds the adapter and listeners and starts the first load, and
 * RecommendViewModel answers through showTweets or showError on the main thread. loadedCount
 * serves as the paging offset. Pull-to-refresh, load-more and the post-new event check the loading
 * flag before they start a request. Empty, error and loading states appear by replacing the
 * adapter's empty view.
 */
package com.dorraro.pinch.recommend;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseFragment;
import com.dorraro.pinch.databinding.FragmentRecommendListBinding;
import com.dorraro.pinch.discovery.PersonDiscoveryBean;
import com.dorraro.pinch.discovery.PersonDiscoveryDetailActivity;
import com.dorraro.pinch.discovery.PublishDynamicActivity;
import com.dorraro.pinch.util.DisplayUtil;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.view.LastItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecommendListFragment extends BaseFragment implements RecommendView {

    private FragmentRecommendListBinding binding;
    /**
     * Number of items received so far in paged mode. It is passed as the offset to loadSubject,
     * and resetting it to 0 makes the next result replace the list instead of appending to it.
     */
    private int loadedCount = 0;
    /**
     * True while a request is running; showTweets and showError clear it.
     */
    boolean loading;
    private RecommendListAdapter adapter;
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener;
    /**
     * 0 selects the recommended feed and 1 a subject list; any other value makes loadData do
     * nothing.
     */
    private int type;
    private int tsid;
    private int scene;
    /**
     * Chooses between replacing the whole list on each result (false) and appending pages with
     * load-more (true).
     */
    private boolean canLoadMore;
    private RecommendViewModel viewModel;

    /**
     * Without arguments, type, tsid and scene stay 0 and canLoadMore stays false, giving the
     * unpaged recommended feed.
     */
    public static RecommendListFragment newInstance(Context context) {
        return (RecommendListFragment) instantiate(context, RecommendListFragment.class.getName());
    }

    /**
     * These bundle keys must match the ones read back in onCreateView.
     */
    public static RecommendListFragment newInstanceWithArgs(Context context, int type, int tsid, int scene, boolean canLoadMore) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("tsid", tsid);
        bundle.putInt("scene", scene);
        bundle.putBoolean("canLoadMore", canLoadMore);
        return (RecommendListFragment) instantiate(context, RecommendListFragment.class.getName(), bundle);
    }

    /**
     * Results arrive asynchronously through showTweets or showError. Every caller shown sets
     * loading to true before calling.
     */
    final void loadData() {
        switch (type) {
            case 0:
                viewModel.loadRecommend();
                break;
            case 1:
                viewModel.loadSubject(tsid, scene, loadedCount);
                break;
        }
    }

    // state: 0 = no data, 1 = error, 2 = loading
    private void showEmptyState(int state) {
        // A fresh empty view is inflated on every call and replaces the one the adapter held
        // before.
        View emptyView = _mActivity.getLayoutInflater().inflate(R.layout.layout_recommend_empty, null);
        View ll_no_data = emptyView.findViewById(R.id.ll_no_data);
        View ll_no_data_error = emptyView.findViewById(R.id.ll_no_data_error);
        View ll_loading = emptyView.findViewById(R.id.ll_loading);
        if (state == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
            ll_no_data_error.setVisibility(View.GONE);
            ll_loading.setVisibility(View.GONE);
        } else if (state == 1) {
            ll_no_data.setVisibility(View.GONE);
            ll_no_data_error.setVisibility(View.VISIBLE);
            ll_loading.setVisibility(View.GONE);
        } else if (state == 2) {
            ll_no_data.setVisibility(View.GONE);
            ll_no_data_error.setVisibility(View.GONE);
            ll_loading.setVisibility(View.VISIBLE);
        }
        adapter.setEmptyView(emptyView);
        // Tapping the empty view switches it to the loading panel and retries, without the loading
        // check that refresh and load-more make.
        emptyView.setOnClickListener(v -> {
            ll_loading.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            ll_no_data_error.setVisibility(View.GONE);
            loading = true;
            loadData();
        });
    }

    @Override
    public void showError(String message) {
        // Stops every progress indicator first, so a failed refresh or page leaves no spinner
        // running.
        loading = false;
        adapter.loadMoreComplete();
        binding.swipeRefreshLayout.setRefreshing(false);
        if (type == 0) {
            adapter.setFooterLoading(false);
        }
        // The error panel is shown only when nothing else is shown. That means either no items, or
        // a single item while an empty view is set. With real items present, the message is
        // dropped.
        if (adapter.getItemCount() < 1) {
            showEmptyState(1);
        } else if (adapter.getItemCount() == 1 && adapter.getEmptyView() != null) {
            showEmptyState(1);
        }
    }

    @Override
    public void showTweets(List<PersonDiscoveryBean> personBeanList) {
        loading = false;
        binding.swipeRefreshLayout.setRefreshing(false);
        // Unpaged mode replaces the whole list with each result.
        if (!canLoadMore) {
            if (personBeanList != null && personBeanList.size() > 0 && type == 0) {


                // Adds one extra bean built with the value 2 to the caller's list in place. In the
                // span lookup, an item of view type 2 takes all four columns.
                personBeanList.add(new PersonDiscoveryBean(2));
            }
            adapter.setNewData(personBeanList);
            if (adapter.getItemCount() > 0) {
                binding.recyclerview.scrollToPosition(0);
            }
        } else {
            // Paged mode appends a later page and ends load-more on an empty page. A first page,
            // after start or refresh, replaces the list.
            if (loadedCount > 0) {
                if (personBeanList.size() > 0) {
                    adapter.addData(personBeanList);
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                adapter.setNewData(personBeanList);
            }
            // Advances the offset for the next loadSubject call; for example, two pages of 20 make
            // it 40. This branch assumes a non-null list.
            loadedCount += personBeanList.size();
        }

        // An empty result in either mode shows the no-data panel.
        if (adapter.getItemCount() < 1) {
            showEmptyState(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments the fields keep their defaults. The view model is created here, before
        // onViewCreated triggers the first load.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            tsid = getArguments().getInt("tsid");
            scene = getArguments().getInt("scene");
            canLoadMore = getArguments().getBoolean("canLoadMore");
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recommend_list, container, false);
        viewModel = new RecommendViewModel(_mActivity, this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register in onViewCreated, so bus events stop reaching this fragment once its
        // view is destroyed.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // The adapter is null until onViewCreated has run. Playback stops whenever the fragment
        // leaves view.
        if (adapter != null) {
            adapter.stopPlaying();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RxBus.getDefault().register(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 4, GridLayoutManager.VERTICAL, false);
        binding.recyclerview.setLayoutManager(gridLayoutManager);
        binding.recyclerview.addItemDecoration(new LastItemDecoration(DisplayUtil.dp2px(_mActivity, 16)));
        loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ignores requests until the first page has arrived (loadedCount 0) or while a
                // request is running.
                if (loadedCount <= 0 || loading)
                    return;
                loading = true;
                loadData();
            }
        };
        adapter = new RecommendListAdapter(null, type, binding.recyclerview);
        // In the four-column grid, ordinary items take 2 spans (two per row) and view type 2 takes
        // the full width.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                int itemType = adapter.getItemViewType(i);
                return itemType == 2 ? 4 : 2;
            }
        });
        if (canLoadMore) {
            adapter.setOnLoadMoreListener(loadMoreListener, binding.recyclerview);
            adapter.setEnableLoadMore(true);
        } else {
            adapter.setEnableLoadMore(false);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                int itemType = baseQuickAdapter.getItemViewType(i);
                // Only view type 1 opens the detail screen, with the tapped bean's post id and
                // distance; other types do nothing.
                PersonDiscoveryBean bean = (PersonDiscoveryBean) adapter.getData().get(i);
                switch (itemType) {
                    case 1:
                        PersonDiscoveryDetailActivity.start(view.getContext(), ((PersonDiscoveryBean) adapter.getData().get(i)).tid, bean.distance);
                        break;
                }
            }
        });
        binding.recyclerview.setAdapter(adapter);
        binding.swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a running request is ignored. Otherwise the offset is reset so
                // the result replaces the list.
                if (!loading) {
                    loadedCount = 0;
                    loading = true;
                    loadData();
                }
            }
        });
        // Marks the first request as running so that load-more and refresh wait for it.
        loading = true;
        loadData();
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent event) {
        switch (event.msg) {
            // Reloads without the loading check and without resetting loadedCount. In paged mode
            // with items already loaded, the result is therefore appended as a further page.
            case "refresh_recommend_list":
                loading = true;
                loadData();
                break;
            // Acts like pull-to-refresh: the offset is reset and the list reloads unless a request
            // is running.
            case "DISCOVERY_POST_NEW":
                if (!loading) {
                    loadedCount = 0;
                    loading = true;
                    loadData();
                }
                break;
            case "reg_photo_url":
                // After 500 ms, on the main thread, opens the publish screen only if this fragment
                // is still visible; event.data must be a String.
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {

                            if (isSupportVisible()) {
                                String str = (String) event.data;
                                PublishDynamicActivity.start(_mActivity, str);
                            }
                        });

                break;
        }
    }


}
