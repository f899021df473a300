/*
 * Holds a third-party account's identity and profile as an immutable value. Every field is final
 * and set once by the constructor, so it cannot change while it is passed between screens.
 */
package com.dorraro.pinch.login_reg.otherloginmode;

import java.io.Serializable;

/**
 * A third-party account (WeChat, QQ, Weibo) carried from sign-in to phone binding and sign-up.
 * sex: 2 male, 3 female.
 */
public class OtherLoginModeInfo implements Serializable {
    private final String openid;
    private final String unionid;
    private final String iconUrl;
    private final String username;
    private final int sex;

    /**
     * Stores each argument as given, null included, with no checks.
     */
    public OtherLoginModeInfo(String openid, String unionid, String iconUrl, String username, int sex) {
        this.openid = openid;
        this.unionid = unionid;
        this.iconUrl = iconUrl;
        this.username = username;
        this.sex = sex;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUsername() {
        return username;
    }

    public int getSex() {
        return sex;
    }
}
