/*
 * Holds one user's profile as parsed from a reply. uid, nick, icon and sex are public and also
 * have accessors; the remaining fields are private and reached through getters, and only some of
 * them have setters. The bean and its nested Appendix are both Serializable, so a whole profile
 * can be serialized with its appendix included. UserInfoListModel wraps a list of these beans as a
 * reply's result.
 */
package com.dorraro.pinch.login_reg;

import com.dorraro.pinch.base.BaseJsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * A user's profile as the API gives it (user?with_appendix=1). sex: 2 male, 3 female.
 */
public class UserInfoBean implements Serializable {
    public int uid;
    public String nick;
    public String icon;
    /**
     * Uses the codes from the class comment; any other value, including the default 0, matches
     * neither.
     */
    public int sex;
    private String birth_date;
    private int age;
    private String constellation;
    private String invite_code;
    private String phone;
    private String qq_openid;
    private String weixin_openid;
    private String weibo_openid;
    private int zima_certified;
    /**
     * Stays null unless it is filled, so check it before calling getSignature().
     */
    private Appendix appendix;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    /**
     * age, constellation, invite_code, phone and zima_certified have getters only, and nothing in
     * this class sets them.
     */
    public int getAge() {
        return age;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq_openid() {
        return qq_openid;
    }

    public void setQq_openid(String qq_openid) {
        this.qq_openid = qq_openid;
    }

    public String getWeixin_openid() {
        return weixin_openid;
    }

    public void setWeixin_openid(String weixin_openid) {
        this.weixin_openid = weixin_openid;
    }

    public String getWeibo_openid() {
        return weibo_openid;
    }

    public void setWeibo_openid(String weibo_openid) {
        this.weibo_openid = weibo_openid;
    }

    public int getZima_certified() {
        return zima_certified;
    }

    public Appendix getAppendix() {
        return appendix;
    }

    public void setAppendix(Appendix appendix) {
        this.appendix = appendix;
    }

    /**
     * Must stay Serializable; otherwise serializing the enclosing bean throws
     * NotSerializableException.
     */
    public static class Appendix implements Serializable {
        private String signature;

        public String getSignature() {
            return signature;
        }
    }

    /**
     * Reply of user?with_appendix=1: the users asked for.
     */
    public static class UserInfoListModel extends BaseJsonBean<List<UserInfoBean>> {
    }
}
