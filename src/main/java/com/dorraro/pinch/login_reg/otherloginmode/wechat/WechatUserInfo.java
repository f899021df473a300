/*
 * Holds, unchanged, what a WeChat sign-in gives: every field is final and set once by the
 * constructor, and each getter only returns its field, so a reader gets back exactly the values it
 * was built with.
 */
package com.dorraro.pinch.login_reg.otherloginmode.wechat;

/**
 * A WeChat account after sign-in, as LoginWechat posts it with "login_auth_wechat". sex is
 * WeChat's: 1 male, 2 female, 0 unknown.
 */
public class WechatUserInfo {
    private final String openid;
    /**
     * Of the three sign-in account classes, only this one keeps a unionid beside the openid.
     */
    private final String unionid;
    private final String access_token;
    private final String nickname;
    private final String headimgurl;
    /**
     * A 0 here is neither male nor female, so a check must not fold it into either; QQUserInfo and
     * WeiboUserInfo code the two sexes as 2 and 3 instead.
     */
    private final int sex;

    public WechatUserInfo(String openid, String unionid, String access_token, String nickname, String headimgurl, int sex) {
        this.openid = openid;
        this.unionid = unionid;
        this.access_token = access_token;
        this.nickname = nickname;
        this.headimgurl = headimgurl;
        this.sex = sex;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getNickname() {
        return nickname;
    }

    /** The avatar's URL. */
    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getSex() {
        return sex;
    }
}
