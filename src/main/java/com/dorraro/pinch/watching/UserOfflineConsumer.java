package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * Binds the offline uid when created; the handler gets that uid plus the Integer emitted later,
 * which may be a different value.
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
        ChatRoomDetailFragment._lambda$onUserOffline$19(fragment, uid, (Integer) t);
    }
}
