package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * Stateless error Consumer for leaveRoom, shared as one instance because it captures nothing.
 */
final class ChatRoomDetailViewModelLambda17 implements Consumer {
    private static final ChatRoomDetailViewModelLambda17 instance = new ChatRoomDetailViewModelLambda17();

    private ChatRoomDetailViewModelLambda17() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Failures are passed to a static handler with no view model reference.
        ChatRoomDetailViewModel._lambda$leaveRoom$18((Throwable) obj);
    }
}
