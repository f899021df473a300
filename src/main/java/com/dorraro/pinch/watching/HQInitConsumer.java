package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * Forwards Long ticks to the fragment's HQ setup handler; the cast fails on any other type.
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
        ChatRoomDetailFragment._lambda$initHQStuff$4(fragment, (Long)t);
    }
}
