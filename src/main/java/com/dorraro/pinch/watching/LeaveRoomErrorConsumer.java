/*
 * Posts LEAVE_CHAT_ROOM_ERR with no payload when a leave-room request fails, so subscribers cannot
 * tell the cause; get() returns one shared instance each time.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class LeaveRoomErrorConsumer implements Consumer {
    private static final LeaveRoomErrorConsumer instance = new LeaveRoomErrorConsumer();

    private LeaveRoomErrorConsumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Failures post an event with no view model reference.
        RxBus.getDefault().post(new BaseEvent<>("LEAVE_CHAT_ROOM_ERR"));
    }
}
