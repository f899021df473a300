package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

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
        // Failures post an event with no instance state.
        RxBus.getDefault().post(new BaseEvent<>(ChatRoomDetailViewModel.MSG_JOIN_CHANNEL_ERROR));
    }
}
