/*
 * Single-method callback that takes an Impb.MsgFriend protobuf message.
 */
package com.torvinor.im;

import impb.Impb;

public interface VideoAddFriendHandler {
    /**
     * 添加好友回调
     */
    void onReceiveAddFriend(Impb.MsgFriend msg);
}
