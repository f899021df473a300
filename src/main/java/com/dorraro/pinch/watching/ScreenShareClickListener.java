package com.dorraro.pinch.watching;

import android.view.View;

import com.torvinor.im.IMService;
import com.dorraro.pinch.user.UserSession;

/**
 * On a click, ends the fragment's screen share and tells the room that the media stopped.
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
        fragment.exitScreenShare();
        IMService.getInstance().sendMediaStop(UserSession.getInstance().getUserId(), fragment.mRoomId, fragment.mediaId);
    }
}
