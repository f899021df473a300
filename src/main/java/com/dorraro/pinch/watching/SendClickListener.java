/*
 * Passes the text from the public screen's send action straight to the fragment's sendPublicMsg.
 * Empty or blank content is not filtered here.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.view.PublicScreenLayout;

final class SendClickListener implements PublicScreenLayout.OnSendClickListener {
    private final ChatRoomDetailFragment fragment;

    private SendClickListener(ChatRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static PublicScreenLayout.OnSendClickListener create(ChatRoomDetailFragment fragment) {
        return new SendClickListener(fragment);
    }

    @Override
    public void onSend(String content) {
        fragment.sendPublicMsg(content);
    }
}
