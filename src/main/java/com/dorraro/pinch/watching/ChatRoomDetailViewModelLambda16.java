package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseJsonBean;

import io.reactivex.functions.Consumer;

/**
 * Stateless Consumer for the leaveRoom response, so a single shared instance serves all calls.
 */
final class ChatRoomDetailViewModelLambda16 implements Consumer {
    private static final ChatRoomDetailViewModelLambda16 instance = new ChatRoomDetailViewModelLambda16();

    private ChatRoomDetailViewModelLambda16() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The response is cast to BaseJsonBean before being passed to the static handler.
        ChatRoomDetailViewModel._lambda$leaveRoom$17((BaseJsonBean) obj);
    }
}
