/*
 * Wraps a call to the activity's onAgoraJoinSuccess as a Runnable. The uid is captured at
 * creation, and run passes it on unchanged.
 */
package com.dorraro.pinch.video.page;

final class JoinSuccessRunnable implements Runnable {
    private final P2pRoomFuActivity activity;
    private final int uid;

    private JoinSuccessRunnable(P2pRoomFuActivity activity, int uid) {
        this.activity = activity;
        this.uid = uid;
    }

    public static Runnable create(P2pRoomFuActivity activity, int uid) {
        return new JoinSuccessRunnable(activity, uid);
    }

    @Override
    public void run() {
        activity.onAgoraJoinSuccess(uid);
    }
}
