/*
 * Holds, unchanged, what a QQ sign-in gives: every field is final and set once by the constructor,
 * and each getter only returns its field.
 */
package com.dorraro.pinch.login_reg.otherloginmode.qq;

/**
 * A QQ account after sign-in, as LoginQq posts it with "login_auth_qq". sex: 2 male, 3 female.
 */
public class QQUserInfo {
    private final String openid;
    private final String access_token;
    private final String nickname;
    private final String figureurl;
    /**
     * Uses 2 and 3, not WechatUserInfo's 1, 2 and 0, so a sex check must use this class's own
     * values.
     */
    private final int sex;

    public QQUserInfo(String openid, String access_token, String nickname, String figureurl, int sex) {
        this.openid = openid;
        this.access_token = access_token;
        this.nickname = nickname;
        this.figureurl = figureurl;
        this.sex = sex;
    }

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getNickname() {
        return nickname;
    }

    /** The avatar's URL. */
    public String getFigureurl() {
        return figureurl;
    }

    public int getSex() {
        return sex;
    }
}
