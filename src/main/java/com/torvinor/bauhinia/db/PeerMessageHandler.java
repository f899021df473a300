package com.torvinor.bauhinia.db;

import com.torvinor.im.IMMessage;

/**
 * Keeps each 1:1 message, coming in or going out, in PeerMessageDB under the other user's uid.
 */
public class PeerMessageHandler implements com.torvinor.im.PeerMessageHandler {
    private static final PeerMessageHandler instance = new PeerMessageHandler();

    public static PeerMessageHandler getInstance() {
        return instance;
    }

    /** The signed-in user. */
    private long uid;

    /**
     * Must be set before messages arrive, since handleMessage uses it to tell the two sides apart.
     */
    public void setUID(long uid) {
        this.uid = uid;
    }

    @Override
    public boolean handleMessage(IMMessage msg) {
        // For an incoming message the peer is the sender; for one's own message it is the
        // receiver. System notices have sender 0, so they are stored under peer 0.
        long peer = msg.sender == uid ? msg.receiver : msg.sender;
        return PeerMessageDB.getInstance().insertMessage(msg, peer);
    }

    /** The db keeps no delivery state. */
    @Override
    public boolean handleMessageACK(int seq, long msgLocalID) {
        // Acks and failures are accepted without being stored, because each line holds only the
        // message.
        return true;
    }

    @Override
    public boolean handleMessageFailure(int seq, long msgLocalID) {
        return true;
    }
}
