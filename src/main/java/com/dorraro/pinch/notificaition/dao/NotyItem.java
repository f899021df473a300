/*
 * A plain data holder for one stored notification, which NotyItemDataDao maps field by field to a
 * table row; notyId serves as the row key.
 */
package com.dorraro.pinch.notificaition.dao;

/**
 * Entity mapped to table "NOTY_ITEM_DATA".
 */
public class NotyItem {

    /**
     * It is boxed so that null can mean "no key yet": NotyItemDataDao then leaves the key unbound
     * on insert and writes the new row id back into this field.
     */
    private Long notyId;
    /**
     * The int and long fields map to NOT NULL columns, so a new object stores 0 for each one it
     * never sets.
     */
    private int notyType;
    private long notyTime;
    private int uid;
    /**
     * The four String fields may be null; they are stored as SQL NULL and read back as null.
     */
    private String userIcon;
    private String nick;
    private int sex;
    private int cid;
    private String comment;
    private int tid;
    private String tweetImage;

    /**
     * Leaves notyId null and every number zero, which suits a new item whose key the database will
     * assign on insert.
     */
    public NotyItem() {
    }

    /**
     * The parameters follow the table's column order, the same order in which
     * NotyItemDataDao.readEntity passes the cursor values.
     */
    public NotyItem(Long notyId, int notyType, long notyTime, int uid, String userIcon, String nick, int sex, int cid, String comment, int tid, String tweetImage) {
        this.notyId = notyId;
        this.notyType = notyType;
        this.notyTime = notyTime;
        this.uid = uid;
        this.userIcon = userIcon;
        this.nick = nick;
        this.sex = sex;
        this.cid = cid;
        this.comment = comment;
        this.tid = tid;
        this.tweetImage = tweetImage;
    }

    public Long getNotyId() {
        return notyId;
    }

    public void setNotyType(int notyType) {
        this.notyType = notyType;
    }

    public void setNotyTime(long notyTime) {
        this.notyTime = notyTime;
    }

    public void setNotyId(Long notyId) {
        this.notyId = notyId;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getNotyType() {
        return notyType;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getNotyTime() {
        return notyTime;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUid() {
        return uid;
    }

    public void setTweetImage(String tweetImage) {
        this.tweetImage = tweetImage;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getNick() {
        return nick;
    }

    public int getSex() {
        return sex;
    }

    public int getCid() {
        return cid;
    }

    public String getComment() {
        return comment;
    }

    public int getTid() {
        return tid;
    }

    public String getTweetImage() {
        return tweetImage;
    }
}
