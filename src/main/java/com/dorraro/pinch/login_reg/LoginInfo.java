/*
 * Serializable holder for a logged-in user's profile and login details: third-party ids, avatar
 * path, nickname, birth date, sex, the login type and the token bean from UserTokenModel. It has
 * no logic, so every field stays null or 0 until a setter runs.
 */
package com.dorraro.pinch.login_reg;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go into an Intent or Bundle, but tokenBean is written
 * with it, so UserTokenModel.TokenBean must be Serializable too or writing fails with
 * NotSerializableException.
 */
public class LoginInfo implements Serializable{
    private String unionid;
    private String openid;
    private String headPath;
    private String nickname;
    private String birth_date;
    private int sex;
    private int loginType;//登录方式 手机登录 微信登录 qq登录 微博登录
    private UserTokenModel.TokenBean tokenBean;

    public String getUnionid() {
        return unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getHeadPath() {
        return headPath;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public int getSex() {
        return sex;
    }

    public void setTokenBean(UserTokenModel.TokenBean tokenBean) {
        this.tokenBean = tokenBean;
    }

    public UserTokenModel.TokenBean getTokenBean() {
        return tokenBean;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
