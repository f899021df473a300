package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

/**
 * Error Consumer for addMedia that carries one int captured when it was created.
 */
final class AddMediaErrorConsumer implements Consumer {
    private final int arg$1;

    private AddMediaErrorConsumer(int i) {
        this.arg$1 = i;
    }

    public static Consumer create(int i) {
        return new AddMediaErrorConsumer(i);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The captured int, the media type, is posted with the failure event.
        RxBus.getDefault().post(new BaseEvent<>("ADD_MEDIA_ERROR", this.arg$1));
    }
}
