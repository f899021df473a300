package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseJsonBean;

import io.reactivex.functions.Consumer;

/**
 * Stateless Consumer for the nextHq response, so one shared instance is reused.
 */
final class ChatRoomDetailViewModelLambda3 implements Consumer {
    private static final ChatRoomDetailViewModelLambda3 instance = new ChatRoomDetailViewModelLambda3();

    private ChatRoomDetailViewModelLambda3() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The emitted value must be a BaseJsonBean or the cast throws.
        ChatRoomDetailViewModel.postHqUpdate((BaseJsonBean) obj);
    }
}
