/*
 * Used as an Rx consumer. The emitted value is never read, so any emission calls
 * removeTenCountdown on the fragment passed to create.
 */
package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * On each tick, removes the fragment's ten-second countdown.
 */
final class HQInitConsumer implements Consumer {

    private final ChatRoomDetailFragment fragment;

    private HQInitConsumer(ChatRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(ChatRoomDetailFragment fragment) {
        return new HQInitConsumer(fragment);
    }

    @Override
    public void accept(Object t) throws Exception {
        fragment.removeTenCountdown();
    }
}
