package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * Stateless error Consumer for joinChannel, so a single shared instance handles every failure.
 */
final class ChatRoomDetailViewModelLambda23 implements Consumer {
    private static final ChatRoomDetailViewModelLambda23 instance = new ChatRoomDetailViewModelLambda23();

    private ChatRoomDetailViewModelLambda23() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Failures go to a static handler with no instance state.
        ChatRoomDetailViewModel._lambda$joinChannel$24((Throwable) obj);
    }
}
