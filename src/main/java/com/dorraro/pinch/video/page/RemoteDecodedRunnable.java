/*
 * Wraps a call to the activity's onRemoteDecoded as a Runnable. The uid is captured at creation,
 * and run passes it on unchanged.
 */
package com.dorraro.pinch.video.page;

final class RemoteDecodedRunnable implements Runnable {
    private final P2pRoomFuActivity activity;
    private final int uid;

    private RemoteDecodedRunnable(P2pRoomFuActivity activity, int uid) {
        this.activity = activity;
        this.uid = uid;
    }

    public static Runnable create(P2pRoomFuActivity activity, int uid) {
        return new RemoteDecodedRunnable(activity, uid);
    }

    @Override
    public void run() {
        activity.onRemoteDecoded(uid);
    }
}
