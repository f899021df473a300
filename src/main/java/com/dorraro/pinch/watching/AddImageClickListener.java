package com.dorraro.pinch.watching;

import android.view.View;

/**
 * Forwards the click and its view to the fragment's handler; this class keeps no state of its own.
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
        ChatRoomDetailFragment._lambda$addImage$16(fragment, v);
    }
}
