/*
 * Mutable holder that pairs sender and receiver IDs with one text content string.
 */
package com.torvinor.im;

public class RTMessage {
    public long sender;
    public long receiver;
    public String content;//普通文本消息
}
