package com.dorraro.pinch.watching;

import com.dorraro.pinch.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * Error Consumer that pairs with the OssUploadBean consumer and keeps a reference to the view
 * model.
 */
final class ChatRoomDetailViewModelLambda34 implements Consumer {
    private final ChatRoomDetailViewModel arg$1;

    private ChatRoomDetailViewModelLambda34(ChatRoomDetailViewModel chatRoomDetailViewModel) {
        this.arg$1 = chatRoomDetailViewModel;
    }

    public static Consumer lambdaFactory$(ChatRoomDetailViewModel chatRoomDetailViewModel) {
        return new ChatRoomDetailViewModelLambda34(chatRoomDetailViewModel);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Failures are shown in the context of the view model they belong to.
        ToastUtils.showShort(this.arg$1.mContext, "图片上传失败，请稍后重试");
    }
}
