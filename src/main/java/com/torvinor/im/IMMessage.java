package com.torvinor.im;

/**
 * A 1:1 text message. msgLocalID numbers the sender's messages; timestamp is in epoch seconds.
 */
public class IMMessage {
    public long sender;
    public long receiver;
    /**
     * Seconds in an int, as IMService computes it from System.currentTimeMillis() / 1000.
     */
    public int timestamp;
    public int msgLocalID;
    public String content;
}
