/*
 * Forwards the start response, cast to BaseJsonBean, to ChatRoomDetailViewModel.postHqUpdate, the
 * handler NextHqResultConsumer also uses; one stateless instance serves every call.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseJsonBean;

import io.reactivex.functions.Consumer;

final class StartHqResultConsumer implements Consumer {
    private static final StartHqResultConsumer instance = new StartHqResultConsumer();

    private StartHqResultConsumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        ChatRoomDetailViewModel.postHqUpdate((BaseJsonBean) obj);
    }
}
