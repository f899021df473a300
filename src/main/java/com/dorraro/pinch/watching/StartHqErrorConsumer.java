/*
 * Posts CHATROOM_HQ_HTTP_ERR with no payload when the start request fails, the same tag
 * NextHqErrorConsumer posts, so subscribers handle both failures alike.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class StartHqErrorConsumer implements Consumer {
    private static final StartHqErrorConsumer instance = new StartHqErrorConsumer();

    private StartHqErrorConsumer() {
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
