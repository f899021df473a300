package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * Refreshes the fragment's seat grid once the stream emits, on the thread it emits on.
 */
final class FirstRemoteVideoDecodedConsumer implements Consumer {
    private final ChatRoomDetailFragment fragment;

    private FirstRemoteVideoDecodedConsumer(ChatRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(ChatRoomDetailFragment fragment) {
        return new FirstRemoteVideoDecodedConsumer(fragment);
    }

    @Override
    public void accept(Object t) throws Exception {
        fragment.mBinding.recyclerView.getAdapter().update(fragment.addNormalMasterId(), fragment.mRoomInfo.getIsStudio(), fragment.mRoomInfo.getCreator());
    }
}
