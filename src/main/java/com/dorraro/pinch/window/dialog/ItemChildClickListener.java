/*
 * Makes the filter list single-select: on a child click it clears every item's flag, selects the
 * tapped one, redraws the list and reports the tapped item's gender through the builder's
 * TargetChangedListener.
 */
package com.dorraro.pinch.window.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorraro.pinch.video.openlive.bean.ConfigAllModel;
import com.dorraro.pinch.window.dialog.BaseDialog.BaseDialogBuilder;

import java.util.List;

final class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final BaseDialogBuilder builder;

    private ItemChildClickListener(BaseDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // 单选：先清除所有选中状态
        List<ConfigAllModel.ConfigAll.FilterBean> filter = ((TargetFilterDialog.FilterAdapter)adapter).getData();
        // The loop leaves the tapped item unselected, so the toggle after it always sets it to
        // true; tapping the row that is already selected keeps it selected rather than clearing
        // it.
        for (ConfigAllModel.ConfigAll.FilterBean bean : filter) {
            bean.setSelected(false);
        }
        ((TargetFilterDialog.FilterAdapter)adapter).getItem(position).setSelected(!((TargetFilterDialog.FilterAdapter)adapter).getItem(position).isSelected());
        // A full redraw is needed because the previously selected row may be anywhere in the list.
        adapter.notifyDataSetChanged();
        ((TargetFilterDialog.Builder)builder).getTargetChangedListener().onTargetChanged(((TargetFilterDialog.FilterAdapter)adapter).getItem(position).getFilter_gender());

    }

    public static BaseQuickAdapter.OnItemChildClickListener create(BaseDialogBuilder builder) {
        return new ItemChildClickListener(builder);
    }
}
