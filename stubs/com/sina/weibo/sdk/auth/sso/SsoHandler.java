package com.sina.weibo.sdk.auth.sso;
// Stand-in for the Weibo SDK's SsoHandler (Weibo sign-in): authorize answers the listener on the main thread with the device's Weibo account (a uid fixed per app) and a fresh access token, so no activity result is left to hand on.
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

import java.nio.charset.Charset;
import java.util.UUID;

public class SsoHandler {
    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(final WbAuthListener listener) {
        UUID account = UUID.nameUUIDFromBytes(("weibo-uid:" + activity.getPackageName()).getBytes(Charset.forName("UTF-8")));
        final String uid = String.valueOf(1000000000L + (account.getMostSignificantBits() & Long.MAX_VALUE) % 9000000000L);
        final String token = "2.00" + UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(() -> {
            Oauth2AccessToken accessToken = new Oauth2AccessToken(token, "157679999");
            accessToken.setUid(uid);
            listener.onSuccess(accessToken);
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
