/*
 * On any click, asks the fragment to hide the public screen's input. It holds only that fragment
 * reference.
 */
package com.dorraro.pinch.watching;

import android.view.View;

final class ViewCreatedClickListener implements View.OnClickListener {

    private final ChatRoomDetailFragment fragment;

    private ViewCreatedClickListener(ChatRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ChatRoomDetailFragment fragment) {
        return new ViewCreatedClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.hidePublicScreenInput();
    }
}
