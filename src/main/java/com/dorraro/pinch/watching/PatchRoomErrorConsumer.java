/*
 * Posts chatroom_detail_error carrying the event String captured at creation when a room patch
 * fails, so subscribers can tell which patch call failed; the error object is ignored.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class PatchRoomErrorConsumer implements Consumer {
    private final String event;

    private PatchRoomErrorConsumer(String event) {
        this.event = event;
    }

    public static Consumer create(String event) {
        return new PatchRoomErrorConsumer(event);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The captured String is posted as the failed event's payload.
        RxBus.getDefault().post(new BaseEvent<>("chatroom_detail_error", this.event));
    }
}
