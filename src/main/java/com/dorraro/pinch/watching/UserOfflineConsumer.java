package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * Binds the offline uid when created; the fragment clears that uid when the stream emits, whatever
 * value it emits.
 */
final class UserOfflineConsumer implements Consumer {
    private final ChatRoomDetailFragment fragment;
    private final int uid;

    private UserOfflineConsumer(ChatRoomDetailFragment fragment, int uid) {
        this.fragment = fragment;
        this.uid = uid;
    }

    public static Consumer create(ChatRoomDetailFragment fragment, int uid) {
        return new UserOfflineConsumer(fragment, uid);
    }

    @Override
    public void accept(Object t) throws Exception {
        fragment.clearOfflineUser(uid);
    }
}
