/*
 * Single-method callback that takes an Impb.MsgFriendReply protobuf message.
 */
package com.torvinor.im;

import impb.Impb;

public interface VideoAddFriendReplyHandler {
    /**
     * 添加好友回复回调
     */
    void onReceiveVideoFriendReply(Impb.MsgFriendReply msg);
}
