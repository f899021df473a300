package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * The emitted value is cast to Integer before it reaches the fragment, so the stream must carry
 * Integer values.
 */
final class FirstRemoteVideoDecodedConsumer implements Consumer {
    private final ChatRoomDetailFragment fragment;

    private FirstRemoteVideoDecodedConsumer(ChatRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(ChatRoomDetailFragment fragment) {
        return new FirstRemoteVideoDecodedConsumer(fragment);
    }

    @Override
    public void accept(Object t) throws Exception {
        ChatRoomDetailFragment._lambda$onFirstRemoteVideoDecoded$17(fragment, (Integer) t);
    }
}
