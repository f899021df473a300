package com.dorraro.pinch.watching;

import com.dorraro.pinch.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * Error Consumer for getTencentStream that keeps a reference to the view model it was created for.
 */
final class TencentStreamErrorConsumer implements Consumer {
    private final ChatRoomDetailViewModel arg$1;

    private TencentStreamErrorConsumer(ChatRoomDetailViewModel chatRoomDetailViewModel) {
        this.arg$1 = chatRoomDetailViewModel;
    }

    public static Consumer create(ChatRoomDetailViewModel chatRoomDetailViewModel) {
        return new TencentStreamErrorConsumer(chatRoomDetailViewModel);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Holding the view model here keeps it reachable for as long as the subscription lives.
        ToastUtils.showShort(this.arg$1.mContext, "获取地址失败");
    }
}
