package com.dorraro.pinch.video.page;

import android.util.Log;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.login_reg.AgoraChannelKeyResult;

import io.reactivex.functions.Consumer;

/**
 * Handles a successful channel key result for an incoming call by joining the call.
 */
final class P2pRoomFuActivityLambda3 implements Consumer<AgoraChannelKeyResult> {
    private final P2pRoomFuActivity activity;
    private final BaseEvent event;

    private P2pRoomFuActivityLambda3(P2pRoomFuActivity activity, BaseEvent event) {
        this.activity = activity;
        this.event = event;
    }

    public static Consumer<AgoraChannelKeyResult> create(P2pRoomFuActivity activity, BaseEvent event) {
        return new P2pRoomFuActivityLambda3(activity, event);
    }

    @Override
    public void accept(AgoraChannelKeyResult agoraChannelKeyResult) throws Exception {
        // Uses only the first user in the event; an empty users array throws here before any join
        // happens.
        activity.currentStranger = event.getUsers()[0];

        Log.d("debug_fu_p2pvideo", " onEvent 来电... "+activity.currentStranger.toString());
        // The uid argument is fixed at zero and the channel name comes from the activity, not from
        // this result.
        activity.joinChannel(activity.currentStranger.userId, 0, activity.currentStranger.agoraRtcChannelKey, activity.channelName);
    }
}
