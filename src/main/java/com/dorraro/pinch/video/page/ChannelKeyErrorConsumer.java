/*
 * Forwards each Throwable from an RxJava stream to ToastUtils.showLong, using the activity's base
 * context.
 */
package com.dorraro.pinch.video.page;

import com.dorraro.pinch.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * Shows any error from the channel key request as a toast.
 */
final class ChannelKeyErrorConsumer implements Consumer<Throwable> {
    private final P2pRoomFuActivity activity;

    private ChannelKeyErrorConsumer(P2pRoomFuActivity activity) {
        this.activity = activity;
    }

    public static Consumer<Throwable> create(P2pRoomFuActivity activity) {
        return new ChannelKeyErrorConsumer(activity);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The message is passed through unchanged, including when getMessage returns null.
        ToastUtils.showLong(activity.getBaseContext(), throwable.getMessage());
    }
}
