package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * Stores uid and mute state from the event so they reach the seat grid even when the value arrives
 * later on another thread.
 */
final class UserMuteVideoConsumer implements Consumer {
    private final ChatRoomDetailFragment fragment;
    private final int uid;
    private final boolean mute;

    private UserMuteVideoConsumer(ChatRoomDetailFragment fragment, int uid, boolean mute) {
        this.fragment = fragment;
        this.uid = uid;
        this.mute = mute;
    }

    public static Consumer create(ChatRoomDetailFragment fragment, int uid, boolean mute) {
        return new UserMuteVideoConsumer(fragment, uid, mute);
    }

    @Override
    public void accept(Object t) throws Exception {
        fragment.mBinding.recyclerView.getAdapter().update(fragment.addNormalMasterId(), fragment.mRoomInfo.getIsStudio(), fragment.mRoomInfo.getCreator());
        fragment.mBinding.recyclerView.getAdapter().mutedVideo(uid, mute);
    }
}
