package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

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
        // The captured int, the media type, is posted with the failure event.
        RxBus.getDefault().post(new BaseEvent<>("ADD_MEDIA_ERROR", this.arg$1));
    }
}
