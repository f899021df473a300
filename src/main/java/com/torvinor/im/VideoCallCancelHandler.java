/*
 * Cancel callback that receives the same Impb.MsgVideoCall type that a new incoming call carries.
 */
package com.torvinor.im;

import impb.Impb;

public interface VideoCallCancelHandler {
    public void onVideoCallCancel(Impb.MsgVideoCall video);
}
