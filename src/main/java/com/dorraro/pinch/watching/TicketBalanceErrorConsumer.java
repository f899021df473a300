/*
 * When the balance request fails, shows a fixed message through ToastUtils.showShort in the
 * mContext of the view model given at creation; the error object is not read.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.util.ToastUtils;

import io.reactivex.functions.Consumer;

final class TicketBalanceErrorConsumer implements Consumer {
    private final ChatRoomDetailViewModel viewModel;

    private TicketBalanceErrorConsumer(ChatRoomDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Consumer create(ChatRoomDetailViewModel viewModel) {
        return new TicketBalanceErrorConsumer(viewModel);
    }

    @Override
    public void accept(Object obj) throws Exception {
        ToastUtils.showShort(this.viewModel.mContext, "获取余额失败");
    }
}
