package com.dorraro.pinch.video.page;

import io.reactivex.functions.Consumer;

/**
 * Receives an agora uid and asks the activity to handle the cancelled match for it.
 */
final class P2pRoomFuActivityLambda5 implements Consumer<Integer> {
    private final P2pRoomFuActivity activity;

    private P2pRoomFuActivityLambda5(P2pRoomFuActivity activity) {
        this.activity = activity;
    }

    public static Consumer<Integer> create(P2pRoomFuActivity activity) {
        return new P2pRoomFuActivityLambda5(activity);
    }

    @Override
    public void accept(Integer agoraUid) throws Exception {
        activity.handleCancelMatch(agoraUid);
    }
}
