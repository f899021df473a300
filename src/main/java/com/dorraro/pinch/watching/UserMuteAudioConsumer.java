package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * Keeps the uid and mute flag from the audio event; the stream value is cast to Integer and passed
 * on with them.
 */
final class UserMuteAudioConsumer implements Consumer {
    private final ChatRoomDetailFragment fragment;
    private final int uid;
    private final boolean mute;

    private UserMuteAudioConsumer(ChatRoomDetailFragment fragment, int uid, boolean mute) {
        this.fragment = fragment;
        this.uid = uid;
        this.mute = mute;
    }

    public static Consumer create(ChatRoomDetailFragment fragment, int uid, boolean mute) {
        return new UserMuteAudioConsumer(fragment, uid, mute);
    }

    @Override
    public void accept(Object t) throws Exception {
        ChatRoomDetailFragment._lambda$onUserMuteAudio$21(fragment, uid, mute, (Integer) t);
    }
}
