package com.dorraro.pinch.watching;

import io.agora.rtc.IRtcEngineEventHandler;
import io.reactivex.functions.Consumer;

/**
 * Captures the speakers array from the moment it was created, so the seat grid gets that snapshot
 * reference when the Integer arrives later.
 */
final class AudioVolumeConsumer implements Consumer {

    private final ChatRoomDetailFragment fragment;
    private final IRtcEngineEventHandler.AudioVolumeInfo[] infos;

    private AudioVolumeConsumer(ChatRoomDetailFragment fragment, IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        this.fragment = fragment;
        this.infos = speakers;
    }

    public static Consumer create(ChatRoomDetailFragment fragment, IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        return new AudioVolumeConsumer(fragment, speakers);
    }

    @Override
    public void accept(Object t) throws Exception {
        fragment.mBinding.recyclerView.getAdapter().updateVolumeStatus(infos);
    }
}
