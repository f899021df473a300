package com.tencent.tauth;
// Stand-in for the QQ open SDK's Tencent (QQ sign-in and share): a login answers the listener with the device's QQ account (an openid fixed per app id) and a fresh access token, a share answers done; both on the main thread, so no activity result is left to hand on.
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.UUID;

public class Tencent {
    private static Tencent instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (instance == null || !instance.token.getAppId().equals(appId)) {
            instance = new Tencent(appId);
        }
        return instance;
    }

    private static String hex32(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8"))).toString().replace("-", "").toUpperCase();
    }

    /**
     * Opens no QQ app. The listener gets an openid fixed per app id and a fresh token, posted to
     * the main thread.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final String openId = hex32("qq-openid:" + token.getAppId());
        final String accessToken = hex32("qq-token:" + openId + ":" + System.nanoTime());
        main.post(() -> {
            token.setOpenId(openId);
            token.setAccessToken(accessToken, "7776000");
            try {
                JSONObject response = new JSONObject().put("ret", 0).put("openid", openId).put("access_token", accessToken)
                        .put("expires_in", 7776000).put("msg", "");
                listener.onComplete(response);
            } catch (JSONException e) {
                listener.onError(new UiError(-4, e.getMessage(), null));
            }
        });
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        main.post(() -> {
            try {
                listener.onComplete(new JSONObject().put("ret", 0));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, e.getMessage(), null));
            }
        });
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public QQToken getQQToken() {
        return token;
    }

    /**
     * Results were already handed to the listener given to login or shareToQQ, so there is nothing
     * left to hand on here.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
