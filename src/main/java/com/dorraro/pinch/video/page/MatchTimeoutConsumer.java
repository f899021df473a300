/*
 * Ignores the emitted Integer, shows the match_timeout string as a long toast through the base
 * context, and then calls the activity's doCancel.
 */
package com.dorraro.pinch.video.page;

import com.dorraro.pinch.R;
import com.dorraro.pinch.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * When the matching timeout fires, tells the user and cancels the match.
 */
final class MatchTimeoutConsumer implements Consumer<Integer> {
    private final P2pRoomFuActivity activity;

    private MatchTimeoutConsumer(P2pRoomFuActivity activity) {
        this.activity = activity;
    }

    public static Consumer<Integer> create(P2pRoomFuActivity activity) {
        return new MatchTimeoutConsumer(activity);
    }

    @Override
    public void accept(Integer integer) throws Exception {
        ToastUtils.showLong(activity.getBaseContext(), activity.getString(R.string.match_timeout));
        // The toast is requested before doCancel runs, so the message is queued whatever doCancel
        // does to the page.
        activity.doCancel();
    }
}
