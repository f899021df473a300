package com.dorraro.pinch.watching;

import com.dorraro.pinch.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * Error Consumer for downloadImage that holds the view model so failures can be handled per
 * instance.
 */
final class DownloadImageErrorConsumer implements Consumer {
    private final ChatRoomDetailViewModel arg$1;

    private DownloadImageErrorConsumer(ChatRoomDetailViewModel chatRoomDetailViewModel) {
        this.arg$1 = chatRoomDetailViewModel;
    }

    public static Consumer create(ChatRoomDetailViewModel chatRoomDetailViewModel) {
        // Each call allocates a new wrapper because it captures a specific view model.
        return new DownloadImageErrorConsumer(chatRoomDetailViewModel);
    }

    @Override
    public void accept(Object obj) throws Exception {
        ToastUtils.showShort(this.arg$1.mContext, "下载图片失败");
    }
}
