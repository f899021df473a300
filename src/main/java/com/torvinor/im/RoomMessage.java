/*
 * Mutable holder with sender and receiver IDs and text content, laid out like RTMessage.
 */
package com.torvinor.im;

public class RoomMessage {
    public long sender;
    public long receiver;
    public String content;
}
