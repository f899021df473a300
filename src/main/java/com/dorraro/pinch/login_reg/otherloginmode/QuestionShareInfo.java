/*
 * Carries the values a quiz share card draws. It is filled either by one of two constructors or
 * field by field through setters. Each constructor sets only its own card's fields and leaves the
 * rest null or 0.
 */
package com.dorraro.pinch.login_reg.otherloginmode;

import android.graphics.Bitmap;

/**
 * What a quiz share card shows (ShareViewFactory): the user, the result or bonus, and the QR
 * code's link.
 */
public class QuestionShareInfo {
    private String username;
    /**
     * Has a setter but no getter in this class.
     */
    private String inviteCode;
    private String bonus;
    private String beatPercent;
    private String obtainMoney;
    /**
     * Stays 0 for cards built with the bonus constructor.
     */
    private int correctlyNum;
    /**
     * No constructor sets it, so it stays null until setIconImage is called.
     */
    private Bitmap iconImage;
    private String downloadHint;
    /**
     * Only a constructor can set it: the no-argument one leaves it null, and there is no setter to
     * fill it later.
     */
    private String qrUrl;

    /**
     * Leaves every field null or 0; setters can then fill everything except qrUrl.
     */
    public QuestionShareInfo() {
    }

    /** An invite card. */
    public QuestionShareInfo(int correctlyNum, String inviteCode, String username, String qrUrl) {
        this.correctlyNum = correctlyNum;
        this.inviteCode = inviteCode;
        this.username = username;
        this.qrUrl = qrUrl;
    }

    /** An extra-life card. */
    public QuestionShareInfo(String bonus, String username, String qrUrl) {
        this.bonus = bonus;
        this.username = username;
        this.qrUrl = qrUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getBeatPercent() {
        return beatPercent;
    }

    public void setBeatPercent(String beatPercent) {
        this.beatPercent = beatPercent;
    }

    public String getObtainMoney() {
        return obtainMoney;
    }

    public void setObtainMoney(String obtainMoney) {
        this.obtainMoney = obtainMoney;
    }

    public int getCorrectlyNum() {
        return correctlyNum;
    }

    public void setCorrectlyNum(int correctlyNum) {
        this.correctlyNum = correctlyNum;
    }

    public Bitmap getIconImage() {
        return iconImage;
    }

    public void setIconImage(Bitmap iconImage) {
        this.iconImage = iconImage;
    }

    public String getDownloadHint() {
        return downloadHint;
    }

    public void setDownloadHint(String downloadHint) {
        this.downloadHint = downloadHint;
    }

    public String getQrUrl() {
        return qrUrl;
    }
}
