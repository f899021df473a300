package com.dorraro.pinch.watching;

import android.view.View;

/**
 * Forwards the clicked view to the fragment's handler; holds a strong reference to the fragment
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
        ChatRoomDetailFragment._lambda$showTencentStream$11(fragment, v);
    }
}
