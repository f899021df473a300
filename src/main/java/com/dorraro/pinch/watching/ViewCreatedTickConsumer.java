package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * On the tick, enables the fragment's collapse button again and shows the room's media.
 */
final class ViewCreatedTickConsumer implements Consumer {
    private final ChatRoomDetailFragment fragment;

    private ViewCreatedTickConsumer(ChatRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(ChatRoomDetailFragment fragment) {
        return new ViewCreatedTickConsumer(fragment);
    }

    @Override
    public void accept(Object t) throws Exception {
        fragment.mBinding.collapse.setEnabled(true);
        fragment.mediaChange(fragment.mRoomMediaInfo);
    }
}
