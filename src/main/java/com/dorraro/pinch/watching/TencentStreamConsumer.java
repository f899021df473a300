/*
 * Passes an emitted TencentRtmpBean to the static ChatRoomDetailViewModel.postTencentAddress; a
 * wrong item type makes the cast throw, and the one shared instance holds no state.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.watching.bean.TencentRtmpBean;

import io.reactivex.functions.Consumer;

final class TencentStreamConsumer implements Consumer {
    private static final TencentStreamConsumer instance = new TencentStreamConsumer();

    private TencentStreamConsumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        ChatRoomDetailViewModel.postTencentAddress((TencentRtmpBean) obj);
    }
}
