package com.dorraro.pinch.watching;

import com.dorraro.pinch.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * Error Consumer that pairs with the OssUploadBean consumer and keeps a reference to the view
 * model.
 */
final class UploadImageErrorConsumer implements Consumer {
    private final ChatRoomDetailViewModel viewModel;

    private UploadImageErrorConsumer(ChatRoomDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * A new instance per call because it binds a view model. The throwable passed to accept is
     * never read.
     */
    public static Consumer create(ChatRoomDetailViewModel viewModel) {
        return new UploadImageErrorConsumer(viewModel);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Failures are shown in the context of the view model they belong to.
        ToastUtils.showShort(this.viewModel.mContext, "图片上传失败，请稍后重试");
    }
}
