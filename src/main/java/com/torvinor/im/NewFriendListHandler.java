/*
 * Callback that receives a whole list of Impb.MsgFriend entries in one call.
 */
package com.torvinor.im;

import impb.Impb;

import java.util.List;

public interface NewFriendListHandler {

    public void friendList(List<Impb.MsgFriend> friends);

    
}
