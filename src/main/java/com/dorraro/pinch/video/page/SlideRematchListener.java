/*
 * When the slide gesture reaches the bottom, restarts matching through the activity's reMatch with
 * the matching_restart message.
 */
package com.dorraro.pinch.video.page;

import com.dorraro.pinch.R;
import com.dorraro.pinch.video.view.SlideTouch;

final class SlideRematchListener implements SlideTouch.AttachBottomListener {
    private final P2pRoomFuActivity activity;

    private SlideRematchListener(P2pRoomFuActivity activity) {
        this.activity = activity;
    }

    public static SlideTouch.AttachBottomListener create(P2pRoomFuActivity activity) {
        return new SlideRematchListener(activity);
    }

    @Override
    public void onAttachBottom() {
        // Passes true, whereas the connection timeout in MatchProgressAnimatorListener passes
        // false to reMatch.
        activity.reMatch(activity.getString(R.string.matching_restart), true);
    }
}
