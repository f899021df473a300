/*
 * Posts a LEAVE_CHAT_ROOM event with no payload whenever a leave-room response arrives, whatever
 * its status, so subscribers cannot tell a rejected request from an accepted one.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class LeaveRoomResultConsumer implements Consumer {
    private static final LeaveRoomResultConsumer instance = new LeaveRoomResultConsumer();

    private LeaveRoomResultConsumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Any response counts; its status is not read.
        RxBus.getDefault().post(new BaseEvent<>("LEAVE_CHAT_ROOM"));
    }
}
