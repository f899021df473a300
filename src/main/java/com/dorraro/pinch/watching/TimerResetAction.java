package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * A separate tick consumer for the fragment; it hides the public screen's input box if that is
 * still showing.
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
        if (fragment.mBinding.publicScreenLayout.isShow()) {
            fragment.mBinding.publicScreenLayout.hideInputBox(fragment.mBinding.roomBottomBar);
        }
    }
}
