package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * Forwards each Long tick to the fragment's handler, which receives the same fragment each time.
 */
final class TimerAction implements Consumer {

    private final ChatRoomDetailFragment fragment;

    private TimerAction(ChatRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(ChatRoomDetailFragment fragment) {
        return new TimerAction(fragment);
    }

    @Override
    public void accept(Object l) throws Exception {
        ChatRoomDetailFragment._lambda$null$14(fragment, (Long)l);
    }
}
