package com.dorraro.pinch.video.page;

import io.reactivex.functions.Consumer;

/**
 * Sends any error from the channel key request to the activity's common server error handler.
 */
final class P2pRoomFuActivityLambda4 implements Consumer<Throwable> {
    private final P2pRoomFuActivity activity;

    private P2pRoomFuActivityLambda4(P2pRoomFuActivity activity) {
        this.activity = activity;
    }

    public static Consumer<Throwable> create(P2pRoomFuActivity activity) {
        return new P2pRoomFuActivityLambda4(activity);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.handleServerErr(throwable);
    }
}
