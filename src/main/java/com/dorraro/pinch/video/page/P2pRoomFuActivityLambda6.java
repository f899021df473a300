package com.dorraro.pinch.video.page;

import android.view.View;

import io.reactivex.functions.Consumer;

/**
 * When the friend-request prompt's timer fires, hides the prompt.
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
    public void accept(Integer integer) throws Exception {
        activity.mBinding.layoutAcceptAddFriend.setVisibility(View.GONE);
    }
}
