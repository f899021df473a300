/*
 * Receives peer messages, their acks and failures by local ID and peer uid, and peer input
 * notices.
 */
package com.torvinor.im;

public interface PeerMessageObserver {
    public void onPeerMessage(IMMessage im);
    public void onPeerMessageACK(int msgLocalID, long uid);
    public void onPeerMessageFailure(int msgLocalID, long uid);
    public void onPeerInputting(long uid);
}
