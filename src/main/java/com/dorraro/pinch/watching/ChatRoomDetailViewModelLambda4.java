package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * Stateless error Consumer for nextHq, shared as one instance.
 */
final class ChatRoomDetailViewModelLambda4 implements Consumer {
    private static final ChatRoomDetailViewModelLambda4 instance = new ChatRoomDetailViewModelLambda4();

    private ChatRoomDetailViewModelLambda4() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Errors go to a static handler with no view model reference.
        ChatRoomDetailViewModel._lambda$nextHq$3((Throwable) obj);
    }
}
