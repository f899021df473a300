/*
 * On a failed image download, shows a fixed message through ToastUtils.showShort in the mContext
 * of the view model given at creation; the error object is not read.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.util.ToastUtils;

import io.reactivex.functions.Consumer;

final class DownloadImageErrorConsumer implements Consumer {
    private final ChatRoomDetailViewModel viewModel;

    private DownloadImageErrorConsumer(ChatRoomDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Consumer create(ChatRoomDetailViewModel viewModel) {
        return new DownloadImageErrorConsumer(viewModel);
    }

    @Override
    public void accept(Object obj) throws Exception {
        ToastUtils.showShort(this.viewModel.mContext, "下载图片失败");
    }
}
