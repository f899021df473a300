package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * A second Long consumer for the fragment; the cast throws ClassCastException if the stream
 * carries another type.
 */
final class ViewCreatedTickConsumer2 implements Consumer {
    private final ChatRoomDetailFragment fragment;

    private ViewCreatedTickConsumer2(ChatRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(ChatRoomDetailFragment fragment) {
        return new ViewCreatedTickConsumer2(fragment);
    }

    @Override
    public void accept(Object t) throws Exception {
        ChatRoomDetailFragment._lambda$onViewCreated$10(fragment, (Long) t);
    }
}
