package com.dorraro.pinch.watching;

import com.dorraro.pinch.watching.bean.TencentRtmpBean;

import io.reactivex.functions.Consumer;

/**
 * Stateless Consumer for the getTencentStream response, shared as one instance across
 * subscriptions.
 */
final class ChatRoomDetailViewModelLambda14 implements Consumer {
    private static final ChatRoomDetailViewModelLambda14 instance = new ChatRoomDetailViewModelLambda14();

    private ChatRoomDetailViewModelLambda14() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The emitted value must be a TencentRtmpBean; any other type makes the cast throw.
        ChatRoomDetailViewModel.postTencentAddress((TencentRtmpBean) obj);
    }
}
