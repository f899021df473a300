package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * A separate Long tick consumer for the fragment; the cast fails if the stream emits anything
 * other than Long.
 */
final class TimerResetAction implements Consumer {

    private final ChatRoomDetailFragment fragment;

    private TimerResetAction(ChatRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(ChatRoomDetailFragment fragment) {
        return new TimerResetAction(fragment);
    }

    @Override
    public void accept(Object l) throws Exception {
        ChatRoomDetailFragment._lambda$null$6(fragment, (Long)l);
    }
}
