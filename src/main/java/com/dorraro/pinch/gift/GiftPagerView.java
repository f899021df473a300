/*
 * One page of the gift panel, listing gifts in a four-column vertical grid. initData receives the
 * page data as Object, casts it to a gift list and rebuilds the grid's adapter; the selection and
 * the selected gift are read back from that adapter.
 */
package com.dorraro.pinch.gift;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorraro.pinch.R;
import com.dorraro.pinch.gift.bean.GiftBean;
import com.dorraro.pinch.watching.basepager.BasePagerView;

import java.util.List;

public class GiftPagerView extends BasePagerView<Object> {


    private GiftSelectListener listener;
    private GiftListAdapter adapter;

    public GiftPagerView(Context context) {
        super(context);
    }

    public void refresh() {
        // Relies on bindGifts having run first, since the adapter is only created there.
        adapter.clearSelection();
    }

    public void bindGifts(List<GiftBean> list, boolean b) {
        RecyclerView recyclerView = rootView.findViewById(R.id.gift_recyclerview);
        recyclerView.setLayoutManager(
                new GridLayoutManager(weakContext.get(), 4, GridLayoutManager.VERTICAL, false)
        );
        adapter = new GiftListAdapter(weakContext.get(), list);
        // The listener is copied into the adapter at bind time, so setGiftSelectListener must be
        // called before binding to reach it.
        adapter.setListener(listener);
        recyclerView.setAdapter(adapter);
    }

    public void setGiftSelectListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    public GiftBean getSelectedGift() {
        return adapter != null ? adapter.getSelectedGift() : null;
    }

    @Override
    public int getListSize() {
        return 0;
    }

    @Override
    public void initData(Object mData, boolean isOffset) {
        bindGifts((List<GiftBean>) mData, isOffset);
    }

    @Override
    public View initView() {
        return View.inflate(weakContext.get(), R.layout.layout_gift_pager_view, null);
    }
}
