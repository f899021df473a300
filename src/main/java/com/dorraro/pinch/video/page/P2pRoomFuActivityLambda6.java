package com.dorraro.pinch.video.page;

import io.reactivex.functions.Consumer;

/**
 * Receives a uid and passes it to the activity's match request handler.
 */
final class P2pRoomFuActivityLambda6 implements Consumer<Integer> {
    private final P2pRoomFuActivity activity;

    private P2pRoomFuActivityLambda6(P2pRoomFuActivity activity) {
        this.activity = activity;
    }

    public static Consumer<Integer> create(P2pRoomFuActivity activity) {
        return new P2pRoomFuActivityLambda6(activity);
    }

    @Override
    public void accept(Integer uid) throws Exception {
        activity.onRequestMatch(uid);
    }
}
