/*
 * Main-thread handler for an Agora user-offline event. Only when the offline uid equals the
 * session user's id does it stop sharing, leave the channel if an engine exists, and close
 * RecordSettingActivity if it is on top.
 */
package com.dorraro.pinch.screenshare;

import android.app.Activity;

import com.dorraro.pinch.image.ActivityStack;
import com.dorraro.pinch.user.UserSession;

import io.agora.rtc.RtcEngine;
import io.reactivex.functions.Consumer;

final class UserOfflineConsumer implements Consumer {

    private final int uid;

    private UserOfflineConsumer(int uid) {
        this.uid = uid;
    }

    public static Consumer create(int uid) {
        return new UserOfflineConsumer(uid);
    }

    @Override
    public void accept(Object o) throws Exception {
        // Other uids are ignored, e.g. uid 57 with session user 42 does nothing.
        if (uid == UserSession.getInstance().getUserId()) {
            ScreenShareManager.getInstance().stopSharing();
            RtcEngine rtcEngine = ScreenShareManager.getInstance().getRtcEngine();
            if (rtcEngine != null) {
                rtcEngine.leaveChannel();
            }
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity instanceof RecordSettingActivity) {
                activity.finish();
            }
        }
    }
}
