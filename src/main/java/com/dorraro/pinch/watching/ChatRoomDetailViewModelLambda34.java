package com.dorraro.pinch.watching;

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
        // Failures go to the handler along with the view model they belong to.
        ChatRoomDetailViewModel._lambda$null$11(this.arg$1, (Throwable) obj);
    }
}
