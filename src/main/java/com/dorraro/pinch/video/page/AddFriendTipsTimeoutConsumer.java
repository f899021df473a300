/*
 * Turns any Integer emission from an RxJava stream into hiding the activity's accept-add-friend
 * layout. The emitted value is ignored.
 */
package com.dorraro.pinch.video.page;

import android.view.View;

import io.reactivex.functions.Consumer;

/**
 * When the friend-request prompt's timer fires, hides the prompt.
 */
final class AddFriendTipsTimeoutConsumer implements Consumer<Integer> {
    private final P2pRoomFuActivity activity;

    private AddFriendTipsTimeoutConsumer(P2pRoomFuActivity activity) {
        this.activity = activity;
    }

    public static Consumer<Integer> create(P2pRoomFuActivity activity) {
        return new AddFriendTipsTimeoutConsumer(activity);
    }

    @Override
    public void accept(Integer integer) throws Exception {
        // Reads mBinding on each call, so the activity's binding must already be set when the
        // timer emits.
        activity.mBinding.layoutAcceptAddFriend.setVisibility(View.GONE);
    }
}
