/*
 * Single-method callback that is handed an Impb.MsgVideoCallHangup message.
 */
package com.torvinor.im;

import impb.Impb;

public interface VideoHangUpHandler {
    public void onVideoHangUp(Impb.MsgVideoCallHangup hangup);
}
