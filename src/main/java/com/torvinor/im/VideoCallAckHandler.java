/*
 * Callback that is handed the Impb.MsgVideoCallAck message for a video call.
 */
package com.torvinor.im;

import impb.Impb;

public interface VideoCallAckHandler {
    public void onVideoCallAck(Impb.MsgVideoCallAck ack);
}
