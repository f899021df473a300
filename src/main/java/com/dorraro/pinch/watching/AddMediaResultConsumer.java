/*
 * Converts a successful add-media response into an Impb.MsgRoomMediaInfo through Json2Proto and
 * posts it as a NEW_MEDIA_INFO bus event; one stateless instance is shared by all callers.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.util.rxbus2.RxBus;

import impb.Impb;

import io.reactivex.functions.Consumer;

final class AddMediaResultConsumer implements Consumer {
    private static final AddMediaResultConsumer instance = new AddMediaResultConsumer();

    private AddMediaResultConsumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The item must be a BaseJsonBean or the cast throws; a new MsgRoomMediaInfo with no
        // fields set is passed alongside it.
        Impb.MsgRoomMediaInfo proto = Json2Proto.webRes2Bean((BaseJsonBean) obj, Impb.MsgRoomMediaInfo.newBuilder().build());
        RxBus.getDefault().post(new BaseEvent<>("NEW_MEDIA_INFO", proto));
    }
}
