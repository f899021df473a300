/*
 * Wraps a call to the activity's onRemoteUserLeft as a Runnable. The uid is captured at creation,
 * and run passes it on unchanged.
 */
package com.dorraro.pinch.video.page;

final class RemoteUserLeftRunnable implements Runnable {
    private final P2pRoomFuActivity activity;
    private final int uid;

    private RemoteUserLeftRunnable(P2pRoomFuActivity activity, int uid) {
        this.activity = activity;
        this.uid = uid;
    }

    public static Runnable create(P2pRoomFuActivity activity, int uid) {
        return new RemoteUserLeftRunnable(activity, uid);
    }

    @Override
    public void run() {
        activity.onRemoteUserLeft(uid);
    }
}
