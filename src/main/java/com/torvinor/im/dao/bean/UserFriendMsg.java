/*
 * Holds one row of the friend-message table as a plain mutable object: the constructor sets all
 * seven columns, each has a getter and setter, and no value is checked.
 */
package com.torvinor.im.dao.bean;

/**
 * Entity mapped to table "USER_FRIEND_MSG": the last message with one friend (uid) and how many
 * of it are unread.
 */
public class UserFriendMsg {

    private long uid;
    private int unReadCount;
    private long sender;
    private long receiver;
    /**
     * An int, unlike the long ids, so a value above 2147483647, such as a millisecond epoch time,
     * does not fit.
     */
    private int timestamp;
    private int msgLocalID;
    /**
     * May be null, since neither the constructor nor the setter checks it.
     */
    private String content;

    /**
     * Arguments follow the field order; sender and receiver are both long, so swapping them still
     * compiles.
     */
    public UserFriendMsg(long uid, int unReadCount, long sender, long receiver, int timestamp, int msgLocalID, String content) {
        this.uid = uid;
        this.unReadCount = unReadCount;
        this.sender = sender;
        this.receiver = receiver;
        this.timestamp = timestamp;
        this.msgLocalID = msgLocalID;
        this.content = content;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public long getReceiver() {
        return receiver;
    }

    public void setReceiver(long receiver) {
        this.receiver = receiver;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getMsgLocalID() {
        return msgLocalID;
    }

    public void setMsgLocalID(int msgLocalID) {
        this.msgLocalID = msgLocalID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
