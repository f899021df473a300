package com.dorraro.pinch.watching;

import android.view.View;

/**
 * Removes the shared image from the fragment and tells the room; this class keeps no state of its
 * own.
 */
final class AddImageClickListener implements View.OnClickListener {
    private final ChatRoomDetailFragment fragment;

    private AddImageClickListener(ChatRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ChatRoomDetailFragment fragment) {
        return new AddImageClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.removeImage();
        fragment.sendRemoveMedia();
    }
}
