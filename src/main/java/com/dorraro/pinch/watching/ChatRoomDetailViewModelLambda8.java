package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

/**
 * Error consumer for the same flow; it holds no state, so a single instance is reused.
 */
final class ChatRoomDetailViewModelLambda8 implements Consumer {
    private static final ChatRoomDetailViewModelLambda8 instance = new ChatRoomDetailViewModelLambda8();

    private ChatRoomDetailViewModelLambda8() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        // The emitted object must be a Throwable.
        RxBus.getDefault().post(new BaseEvent<>("CHATROOM_HQ_HTTP_ERR"));
    }
}
