package com.sina.weibo.sdk.auth;
// Stand-in for the Weibo SDK's Oauth2AccessToken: the signed-in user's uid and tokens.
public class Oauth2AccessToken {
    private String uid = "";
    private final String token;
    private final long expiresTime;

    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }
}
