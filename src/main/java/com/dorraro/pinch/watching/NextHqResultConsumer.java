/*
 * Hands the next-question response, cast to BaseJsonBean, to the static
 * ChatRoomDetailViewModel.postHqUpdate, the same handler StartHqResultConsumer uses.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseJsonBean;

import io.reactivex.functions.Consumer;

final class NextHqResultConsumer implements Consumer {
    private static final NextHqResultConsumer instance = new NextHqResultConsumer();

    private NextHqResultConsumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        ChatRoomDetailViewModel.postHqUpdate((BaseJsonBean) obj);
    }
}
