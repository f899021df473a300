/*
 * When the address request fails, shows a fixed message through ToastUtils.showShort in the
 * mContext of the view model given at creation; nothing is posted to the bus.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.util.ToastUtils;

import io.reactivex.functions.Consumer;

final class TencentStreamErrorConsumer implements Consumer {
    private final ChatRoomDetailViewModel viewModel;

    private TencentStreamErrorConsumer(ChatRoomDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Consumer create(ChatRoomDetailViewModel viewModel) {
        return new TencentStreamErrorConsumer(viewModel);
    }

    @Override
    public void accept(Object obj) throws Exception {
        ToastUtils.showShort(this.viewModel.mContext, "获取地址失败");
    }
}
