package com.dorraro.pinch.video.page;

/**
 * Defers the remote decoded callback so it can be posted to another thread with its uid.
 */
final class P2pRoomFuActivityLambda7 implements Runnable {
    private final P2pRoomFuActivity activity;
    private final int uid;

    private P2pRoomFuActivityLambda7(P2pRoomFuActivity activity, int uid) {
        this.activity = activity;
        this.uid = uid;
    }

    public static Runnable create(P2pRoomFuActivity activity, int uid) {
        return new P2pRoomFuActivityLambda7(activity, uid);
    }

    @Override
    public void run() {
        activity.onRemoteDecoded(uid);
    }
}
