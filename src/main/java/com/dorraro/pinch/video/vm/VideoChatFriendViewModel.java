/*
 * Handles one-to-one video calls with a friend over IMService; the constructor registers this
 * object as call, call-cancel and hang-up handler. sendVideoCall stores the vcid that IMService
 * returns, and onCallReplyed overwrites vcid and channelId with the peer's values.
 * cancelVideoCall, sendVideoCallReply and hangUp send whatever is stored there. IM events and
 * loaded profiles reach the screen as RxBus events with string tags.
 */
package com.dorraro.pinch.video.vm;

import android.content.Context;

import com.torvinor.im.IMService;
import com.torvinor.im.VideoCallCancelHandler;
import com.torvinor.im.VideoCallHandler;
import com.torvinor.im.VideoHangUpHandler;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.util.UserInfoLoader;
import com.dorraro.pinch.util.rxbus2.RxBus;

import impb.Impb;

/**
 * 视频业务逻辑
 */

public class VideoChatFriendViewModel extends BaseViewModel implements VideoCallCancelHandler, VideoCallHandler, VideoHangUpHandler {
    /**
     * Non-null means there is a call channel to hang up; hangUp clears it.
     */
    public String channelId;
    public int vcid;
    public boolean isConnected;

    /**
     * 好友ID
     */
    public int targetId;

    public VideoChatFriendViewModel(Context context) {
        super(context);
        IMService.getInstance().setVideoCallHandler(this);
        IMService.getInstance().setVideoCallCancelHandler(this);
        IMService.getInstance().setVideoHangUpHandler(this);
    }

    /**
     * 主动请求视频通话
     */
    public void sendVideoCall(long friendId) {
        // The returned id is kept so cancelVideoCall and sendVideoCallReply refer to this request.
        vcid = IMService.getInstance().sendVCRequest(UserSession.getInstance().getUserId(), friendId, 2);
    }

    /**
     * 取消请求视频通话
     */
    public void cancelVideoCall() {
        // Uses the targetId field rather than the friendId given to sendVideoCall, so the caller
        // must set targetId to the same friend.
        IMService.getInstance().sendCancelVcRequest(UserSession.getInstance().getUserId(), targetId, vcid);
    }

    public void hangUp(boolean needNotify) {
        // Clearing the channel after sending means a second hangUp sends nothing.
        if (channelId != null) {
            IMService.getInstance().sendVCHangup(channelId, needNotify, UserSession.getInstance().getUserId());
            channelId = null;
        }
    }

    public void loadUserInfo(long userId) {
        UserInfoLoader.getInstance().asyncLoadUserInfo(userId, new UserInfoLoader.UserInfoListener() {
            @Override
            public void finish(UserInfoBean agent) {
                // The profile goes out under p2p_friend_userinfo, and nothing is kept here.
                RxBus.getDefault().post(new BaseEvent<UserInfoBean>("p2p_friend_userinfo", agent));
            }
        });
    }

    /**
     * 被对方请求处理
     *
     * @param wheather  是否接受
     */
    @Override
    public void onCallReplyed(boolean wheather, int vcid, String channelId, int token) {
        this.vcid = vcid;
        this.channelId = channelId;
        // Subscribers unpack the payload by position: Boolean accept flag, Integer vcid, String
        // channel, Integer token.
        Object[] objects = new Object[]{wheather, vcid, channelId, token};
        RxBus.getDefault().post(new BaseEvent<Object[]>("p2p_friend_call_reply", objects));
    }

    /**
     * 好友取消请求
     */
    @Override
    public void onVideoCallCancel(Impb.MsgVideoCall videoCall) {
        // Only the tag is posted; the call message's contents are not passed on.
        RxBus.getDefault().post(new BaseEvent("p2p_friend_chat_cancel"));
    }

    /**
     * 对方挂断通话消息
     */
    @Override
    public void onVideoHangUp(Impb.MsgVideoCallHangup hangup) {
        // As with cancel, the hangup message is dropped and only the tag is posted.
        RxBus.getDefault().post(new BaseEvent("p2p_friend_hangup"));
    }

    /**
     * 向对方发送应答
     */
    public void sendVideoCallReply(int targetId, boolean isAccept) {
        // Sends the vcid and channelId last stored by sendVideoCall or onCallReplyed, so the reply
        // goes with the most recent call.
        IMService.getInstance().sendVCReply(UserSession.getInstance().getUserId(), targetId, isAccept, vcid, channelId);
    }
}
