/*
 * Plain holder for a VOIP control message: sender and receiver IDs plus raw byte content.
 */
package com.torvinor.im;

/**
 * VOIP控制消息
 */
public class VOIPControl {
    public long sender;
    public long receiver;
    public byte[] content;
}
