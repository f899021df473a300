/*
 * Hands an emitted AgoraChannelKeyResult to the static ChatRoomDetailViewModel.postChannelKey; any
 * other item type makes the cast throw, and the one shared instance holds no state.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.login_reg.AgoraChannelKeyResult;

import io.reactivex.functions.Consumer;

final class ChannelKeyConsumer implements Consumer {
    private static final ChannelKeyConsumer instance = new ChannelKeyConsumer();

    private ChannelKeyConsumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        ChatRoomDetailViewModel.postChannelKey((AgoraChannelKeyResult) obj);
    }
}
