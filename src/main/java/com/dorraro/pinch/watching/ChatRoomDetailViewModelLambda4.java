package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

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
        // Errors post an event with no view model reference.
        RxBus.getDefault().post(new BaseEvent<>("CHATROOM_HQ_HTTP_ERR"));
    }
}
