/*
 * Singleton Rx consumer that converts a JSON response into a room media info protobuf and posts it
 * as a CHATROOM_HQ_UPDATE event on the default RxBus.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.util.rxbus2.RxBus;

import impb.Impb;

import io.reactivex.functions.Consumer;

final class EndHqResultConsumer implements Consumer {
    private static final EndHqResultConsumer instance = new EndHqResultConsumer();

    private EndHqResultConsumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        // The input must be a BaseJsonBean, or this cast throws ClassCastException.
        Impb.MsgRoomMediaInfo proto = Json2Proto.webRes2Bean((BaseJsonBean) obj, Impb.MsgRoomMediaInfo.newBuilder().build());
        RxBus.getDefault().post(new BaseEvent<>("CHATROOM_HQ_UPDATE", proto));
    }
}
