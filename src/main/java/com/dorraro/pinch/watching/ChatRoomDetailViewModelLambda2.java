package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * Stateless error Consumer for startHq, so every factory call returns the same instance.
 */
final class ChatRoomDetailViewModelLambda2 implements Consumer {
    private static final ChatRoomDetailViewModelLambda2 instance = new ChatRoomDetailViewModelLambda2();

    private ChatRoomDetailViewModelLambda2() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Errors reach a static handler with no view model reference.
        ChatRoomDetailViewModel._lambda$startHq$1((Throwable) obj);
    }
}
