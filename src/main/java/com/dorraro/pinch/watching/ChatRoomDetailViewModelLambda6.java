package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * Stateless error Consumer for doAnswerHq, so every factory call returns the same instance.
 */
final class ChatRoomDetailViewModelLambda6 implements Consumer {
    private static final ChatRoomDetailViewModelLambda6 instance = new ChatRoomDetailViewModelLambda6();

    private ChatRoomDetailViewModelLambda6() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Failures reach a static handler with no instance state.
        ChatRoomDetailViewModel._lambda$doAnswerHq$5((Throwable) obj);
    }
}
