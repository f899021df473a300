package com.sina.weibo.sdk.auth;
// Stand-in for the Weibo SDK's AuthInfo: the app key, redirect URL and scope of the app.
import android.content.Context;

public class AuthInfo {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
