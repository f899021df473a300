package com.torvinor.im;

import java.util.List;

/**
 * Answers sendSyncFriendList and is called on the main thread.
 */
public interface FriendListHandler {
    /**
     * The whole friend list, as uids, in one call.
     */
    public void friendList(List<Long> friendIds);
}
