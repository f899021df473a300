/*
 * Callback that reports a match result: the matched uid, a type, a channel ID string and a level.
 */
package com.torvinor.im;

public interface RandomMatchHandler {
    public void onMatched(long uid, int type, String channelID, int level);
}
