/*
 * Singleton Rx consumer that ignores its input and posts a CHATROOM_HQ_HTTP_ERR event on the
 * default RxBus.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class EndHqErrorConsumer implements Consumer {
    private static final EndHqErrorConsumer instance = new EndHqErrorConsumer();

    private EndHqErrorConsumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        RxBus.getDefault().post(new BaseEvent<>("CHATROOM_HQ_HTTP_ERR"));
    }
}
