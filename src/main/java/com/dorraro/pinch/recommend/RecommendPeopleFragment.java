/*
 * Builds a four-column grid of RecommendListAdapter items inside a swipe-refresh layout and
 * creates a DiscoveryPresenter for the host activity. It registers with RxBus for as long as its
 * view exists.
 */
package com.dorraro.pinch.recommend;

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
import com.dorraro.pinch.databinding.FragmentRecommendPeopleBinding;
import com.dorraro.pinch.discovery.DiscoveryPresenter;
import com.dorraro.pinch.util.DisplayUtil;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.view.LastItemDecoration;

public class RecommendPeopleFragment extends BaseFragment {

    private DiscoveryPresenter helper;
    private RecommendListAdapter adapter;
    private FragmentRecommendPeopleBinding binding;
    private int offset = 0;
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener;
    private boolean loading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is created after inflation, using the host activity as its context.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recommend_people, container, false);

        helper = new DiscoveryPresenter(_mActivity);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register in onViewCreated, so receiveBaseEvent gets events only while the
        // view exists.
        RxBus.getDefault().unregister(this);
    }

    /**
     * Overridden without calling super, so nothing is written to outState here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens after super.onViewCreated, once the binding from onCreateView is in
        // place.
        RxBus.getDefault().register(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 4, GridLayoutManager.VERTICAL, false);
        binding.recyclerview.setLayoutManager(gridLayoutManager);
        binding.recyclerview.addItemDecoration(new LastItemDecoration(DisplayUtil.dp2px(_mActivity, 16)));
        // Created with a null list and type 0, so the grid starts empty.
        adapter = new RecommendListAdapter(null, 0, binding.recyclerview);
        // Every position takes 2 of the 4 spans, giving two items per row whatever their view
        // type.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return 2;
            }
        });

        loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (offset <= 0 || loading)
                    return;
            }
        };
        // Load-more is attached to the same RecyclerView that displays the adapter.
        adapter.setOnLoadMoreListener(loadMoreListener, binding.recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }
        });
        binding.recyclerview.setAdapter(adapter);

        // Uses the same spinner colour as the recommend list screen.
        binding.swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });

    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent event) {
    }
}
