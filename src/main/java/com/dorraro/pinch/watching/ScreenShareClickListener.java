package com.dorraro.pinch.watching;

import android.view.View;

/**
 * Forwards screen share clicks to the fragment's handler together with the view that was clicked.
 */
final class ScreenShareClickListener implements View.OnClickListener {
    private final ChatRoomDetailFragment fragment;

    private ScreenShareClickListener(ChatRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ChatRoomDetailFragment fragment) {
        return new ScreenShareClickListener(fragment);
    }
    @Override
    public void onClick(View v) {
        ChatRoomDetailFragment._lambda$initScreenShare$2(fragment, v);
    }
}
