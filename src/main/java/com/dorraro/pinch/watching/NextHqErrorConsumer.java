/*
 * Posts CHATROOM_HQ_HTTP_ERR with no payload when the next-question request fails;
 * StartHqErrorConsumer posts the same tag, so subscribers cannot tell which request failed.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class NextHqErrorConsumer implements Consumer {
    private static final NextHqErrorConsumer instance = new NextHqErrorConsumer();

    private NextHqErrorConsumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Errors post an event with no view model reference.
        RxBus.getDefault().post(new BaseEvent<>("CHATROOM_HQ_HTTP_ERR"));
    }
}
