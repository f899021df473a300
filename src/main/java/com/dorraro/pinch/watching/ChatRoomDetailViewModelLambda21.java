package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * Error Consumer for patchRoom that keeps the same kind of captured String as its success
 * counterpart.
 */
final class ChatRoomDetailViewModelLambda21 implements Consumer {
    private final String arg$1;

    private ChatRoomDetailViewModelLambda21(String str) {
        this.arg$1 = str;
    }

    public static Consumer lambdaFactory$(String str) {
        return new ChatRoomDetailViewModelLambda21(str);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The captured String is passed to the handler along with the error.
        ChatRoomDetailViewModel._lambda$patchRoom$22(this.arg$1, (Throwable) obj);
    }
}
