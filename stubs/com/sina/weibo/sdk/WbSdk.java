package com.sina.weibo.sdk;
// Stand-in for the Weibo SDK's WbSdk: keeps the app's registration.
import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
