package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * Keeps the uid and mute flag from the audio event and hands them to the seat grid when the stream
 * emits.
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
        fragment.mBinding.recyclerView.getAdapter().mutedAudio(uid, mute);
    }
}
