/*
 * Reports a call reply with an agreed flag, int uids and a channel, and defines a channel-name
 * prefix constant.
 */
package com.torvinor.im;

public interface VideoCallHandler {
    public final static String ONE_TO_ONE_VC_CHANNEL_PRE = "vc_channelid_1_";

    public void onCallReplyed(boolean agreed, int requestUid, String channel, int sendUid);
}
