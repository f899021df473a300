/*
 * Handles a peer message and its ack or failure, each keyed by an int seq and a long local ID.
 */
package com.torvinor.im;

public interface PeerMessageHandler {
    //return true表示消息已经被处理
    public boolean handleMessage(IMMessage msg);
    public boolean handleMessageACK(int seq, long msgLocalID);
    public boolean handleMessageFailure(int seq, long msgLocalID);
}
