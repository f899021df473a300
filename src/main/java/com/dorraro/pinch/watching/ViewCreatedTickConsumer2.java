package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * A second tick consumer for the fragment; it hides the media area.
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
        fragment.hiddenMedia();
    }
}
