/*
 * On a failed channel key request, posts an event with no payload tagged
 * ChatRoomDetailViewModel.MSG_JOIN_CHANNEL_ERROR; the error object is ignored, so subscribers
 * learn that the request failed but not why.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class ChannelKeyErrorConsumer implements Consumer {
    private static final ChannelKeyErrorConsumer instance = new ChannelKeyErrorConsumer();

    private ChannelKeyErrorConsumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Failures post an event with no instance state.
        RxBus.getDefault().post(new BaseEvent<>(ChatRoomDetailViewModel.MSG_JOIN_CHANNEL_ERROR));
    }
}
