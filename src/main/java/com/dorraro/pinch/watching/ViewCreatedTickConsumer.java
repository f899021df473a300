package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * Adapts an untyped Consumer to the fragment's handler; the cast fails if the stream emits
 * anything other than Long.
 */
final class ViewCreatedTickConsumer implements Consumer {
    private final ChatRoomDetailFragment fragment;

    private ViewCreatedTickConsumer(ChatRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(ChatRoomDetailFragment fragment) {
        return new ViewCreatedTickConsumer(fragment);
    }

    @Override
    public void accept(Object t) throws Exception {
        ChatRoomDetailFragment._lambda$onViewCreated$9(fragment, (Long) t);
    }
}
