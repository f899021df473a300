package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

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
        // Failures post false with no instance state.
        RxBus.getDefault().post(new BaseEvent<>("chatroom_hq_update_option", false));
    }
}
