package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * Error Consumer for addMedia that carries one int captured when it was created.
 */
final class ChatRoomDetailViewModelLambda19 implements Consumer {
    private final int arg$1;

    private ChatRoomDetailViewModelLambda19(int i) {
        this.arg$1 = i;
    }

    public static Consumer lambdaFactory$(int i) {
        return new ChatRoomDetailViewModelLambda19(i);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The captured int goes to the static error handler together with the failure.
        ChatRoomDetailViewModel._lambda$addMedia$20(this.arg$1, (Throwable) obj);
    }
}
