/*
 * Callback handed an incoming Impb.MsgVideoCall that describes a new video call.
 */
package com.torvinor.im;

import impb.Impb;

public interface NewVideoCallReceivedHandler {

    public void onReceivedNewVideoCall(Impb.MsgVideoCall msg);

    
}
