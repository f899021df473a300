/*
 * Pairs each channel key result with the BaseEvent captured at creation and hands both to the
 * activity's joinMatchedChannel.
 */
package com.dorraro.pinch.video.page;

import android.util.Log;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.login_reg.AgoraChannelKeyResult;

import io.reactivex.functions.Consumer;

/**
 * Handles a successful channel key result for a stranger match by joining its channel.
 */
final class MatchChannelKeyConsumer implements Consumer<AgoraChannelKeyResult> {
    private final P2pRoomFuActivity activity;
    /**
     * Fixed at create time, so every result this consumer receives is joined against this event
     * and not against any later one the activity holds.
     */
    private final BaseEvent event;

    private MatchChannelKeyConsumer(P2pRoomFuActivity activity, BaseEvent event) {
        this.activity = activity;
        this.event = event;
    }

    public static Consumer<AgoraChannelKeyResult> create(P2pRoomFuActivity activity, BaseEvent event) {
        return new MatchChannelKeyConsumer(activity, event);
    }

    @Override
    public void accept(AgoraChannelKeyResult agoraChannelKeyResult) throws Exception {
        activity.joinMatchedChannel(event, agoraChannelKeyResult);
    }
}
