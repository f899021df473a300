package com.dorraro.pinch.watching;

import com.dorraro.pinch.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * Error Consumer for showConsumeTicketDialog that holds the view model so failures are handled per
 * instance.
 */
final class TicketBalanceErrorConsumer implements Consumer {
    private final ChatRoomDetailViewModel arg$1;

    private TicketBalanceErrorConsumer(ChatRoomDetailViewModel chatRoomDetailViewModel) {
        this.arg$1 = chatRoomDetailViewModel;
    }

    public static Consumer create(ChatRoomDetailViewModel chatRoomDetailViewModel) {
        return new TicketBalanceErrorConsumer(chatRoomDetailViewModel);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Keeps the view model reachable until the subscription ends.
        ToastUtils.showShort(this.arg$1.mContext, "获取余额失败");
    }
}
