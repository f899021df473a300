/*
 * Bridges friend requests made during a video session between the IM service and the UI through
 * RxBus events. The constructor registers this object as both the add-friend handler and the reply
 * handler on the IMService singleton, and removeViedoHandler clears both. Incoming messages are
 * forwarded only when their sender equals targetUid, so setTargetUid must be called first; until
 * then the field holds 0.
 */
package com.dorraro.pinch.video.vm;

import android.content.Context;
import android.util.Log;

import com.torvinor.im.IMService;
import com.torvinor.im.VideoAddFriendHandler;
import com.torvinor.im.VideoAddFriendReplyHandler;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.rxbus2.RxBus;

import impb.Impb;

public class VideoFriendViewModel extends BaseViewModel implements VideoAddFriendHandler, VideoAddFriendReplyHandler {
    private static final String TAG = "videoFriend";
    private long targetUid;

    public VideoFriendViewModel(Context context) {
        super(context);
        IMService.getInstance().setVideoAddFriendHandler(this);
        IMService.getInstance().setVideoAddFriendReplyHandler(this);
    }

    /**
     * Sends an accepting reply from the current user to targetUid, then posts the event saying the
     * two are now friends.
     */
    public void onClickAcceptAddFriend() {
        IMService.getInstance().sendFriendReplyBack(UserSession.getInstance().getUserId(), targetUid, true);
        RxBus.getDefault().post(new BaseEvent<>("p2p_become_friend"));
    }

    /**
     * Posts the local event before the request goes out; the request carries the fixed content
     * "empty".
     */
    public void onClickAddFriend() {
        RxBus.getDefault().post(new BaseEvent<>("p2p_send_add_friend"));
        IMService.getInstance().sendFriendApply(UserSession.getInstance().getUserId(), targetUid, "empty");
    }

    @Override
    public void onReceiveAddFriend(Impb.MsgFriend msgFriend) {
        // Logged for every request, including ones from senders other than targetUid.
        Log.e(TAG, "onReceiveAddFriend:  sender=" + msgFriend.getSender() + "   " + msgFriend.getContent());
        if (targetUid == msgFriend.getSender()) {
            RxBus.getDefault().post(new BaseEvent<Impb.MsgFriend>("p2p_receive_add_friend", msgFriend));
        }
    }

    @Override
    public void onReceiveVideoFriendReply(Impb.MsgFriendReply msgFriendReply) {
        if (targetUid == msgFriendReply.getSender()) {
            RxBus.getDefault().post(new BaseEvent<Impb.MsgFriendReply>("p2p_receive_add_friend_reply", msgFriendReply));
        }
    }

    /**
     * Unregisters this object by setting both IMService handlers to null.
     */
    public void removeViedoHandler() {
        IMService.getInstance().setVideoAddFriendHandler(null);
        IMService.getInstance().setVideoAddFriendReplyHandler(null);
    }

    public void setTargetUid(long uid) {
        this.targetUid = uid;
    }
}
