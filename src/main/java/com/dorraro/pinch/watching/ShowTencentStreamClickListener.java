package com.dorraro.pinch.watching;

import android.view.View;

/**
 * Removes the fragment's live stream and tells the room; holds a strong reference to the fragment
 * for as long as the view keeps it.
 */
final class ShowTencentStreamClickListener implements View.OnClickListener {
    private final ChatRoomDetailFragment fragment;

    private ShowTencentStreamClickListener(ChatRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ChatRoomDetailFragment fragment) {
        return new ShowTencentStreamClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.removeTencentScreen();
        fragment.sendRemoveMedia();
    }
}
