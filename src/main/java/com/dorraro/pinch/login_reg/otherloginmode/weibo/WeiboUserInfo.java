/*
 * Holds, unchanged, what a Weibo sign-in gives: every field is final and set once by the
 * constructor, and each getter only returns its field.
 */
package com.dorraro.pinch.login_reg.otherloginmode.weibo;

/**
 * A Weibo account after sign-in, as LoginWeibo posts it with "login_auth_weibo". sex: 2 male,
 * 3 female.
 */
public class WeiboUserInfo {
    /** The account's id. */
    private final String idstr;
    private final String access_token;
    /**
     * After a LoginWeibo sign-in, name and profile_image_url are null, so readers must handle a
     * missing name and avatar.
     */
    private final String name;
    private final String profile_image_url;
    /**
     * LoginWeibo passes 0, which is neither 2 nor 3, so a fresh sign-in has no sex.
     */
    private final int sex;

    public WeiboUserInfo(String idstr, String access_token, String name, String profile_image_url, int sex) {
        this.idstr = idstr;
        this.access_token = access_token;
        this.name = name;
        this.profile_image_url = profile_image_url;
        this.sex = sex;
    }

    public String getIdstr() {
        return idstr;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getName() {
        return name;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public int getSex() {
        return sex;
    }
}
