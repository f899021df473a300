/*
 * Receives the filter list produced by FilterListMapper, marks its first entry selected, reports
 * that entry's gender to the builder's TargetChangedListener, and hands the list to the owner
 * dialog's adapter so the rows appear.
 */
package com.dorraro.pinch.window.dialog;

import com.dorraro.pinch.video.openlive.bean.ConfigAllModel;
import com.dorraro.pinch.window.dialog.BaseDialog.BaseDialogBuilder;

import io.reactivex.functions.Consumer;

import java.util.List;

final class FilterListConsumer implements Consumer {
    private final TargetFilterDialog owner;
    private final BaseDialogBuilder builder;

    private FilterListConsumer(TargetFilterDialog dialog, BaseDialogBuilder builder) {
        this.owner = dialog;
        this.builder = builder;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The list must hold at least one item, and the builder must be a
        // TargetFilterDialog.Builder with a listener set, since index 0, the cast and the listener
        // are all used without checks.
        List<ConfigAllModel.ConfigAll.FilterBean> filter = (List<ConfigAllModel.ConfigAll.FilterBean>) o;
        // 默认选中第一项
        filter.get(0).setSelected(true);
        ((TargetFilterDialog.Builder)builder).getTargetChangedListener().onTargetChanged(filter.get(0).getFilter_gender());
        owner.adapter.setNewData(filter);
    }

    public static Consumer create(TargetFilterDialog dialog, BaseDialogBuilder builder) {
        return new FilterListConsumer(dialog,builder);
    }
}
