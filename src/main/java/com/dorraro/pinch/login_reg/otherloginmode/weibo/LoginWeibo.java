package com.dorraro.pinch.login_reg.otherloginmode.weibo;

import android.app.Activity;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.torvinor.im.GlobalContext;

/**
 * Weibo sign-in, and the callback of Weibo shares. A sign-in ends with "login_auth_weibo" (a
 * WeiboUserInfo) or "login_error" ("login_auth_weibo") on RxBus. The share handler is the one of
 * the share going on (WbShareActivity's), null when there is none.
 */
public class LoginWeibo implements WbShareCallback {
    /** Placeholder values; Weibo needs the app's real app key and redirect URL here. */
    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String REDIRECT_URL = "YOUR_WEIBO_REDIRECT_URL";
    private static final String SCOPE = "all";

    /**
     * Made on first getInstance(); this one instance also takes the share results WbShareActivity
     * hands on.
     */
    private static LoginWeibo instance;
    private SsoHandler ssoHandler;
    /**
     * Package-private so WbShareActivity can set it while open and clear it when destroyed.
     */
    WbShareHandler shareHandler;

    public static synchronized LoginWeibo getInstance() {
        if (instance == null) {
            instance = new LoginWeibo();
        }
        return instance;
    }

    public SsoHandler getSsoHandler() {
        return ssoHandler;
    }

    public WbShareHandler getShareHandler() {
        return shareHandler;
    }

    /** Registers the app with the Weibo SDK, once before a sign-in or a share. */
    static void install(Activity activity) {
        WbSdk.install(activity.getApplicationContext(), new AuthInfo(activity, APP_KEY, REDIRECT_URL, SCOPE));
    }

    /**
     * The SDK is installed first; each call replaces the kept SsoHandler, which getSsoHandler()
     * then returns.
     */
    public void sendAuthRequest(Activity activity) {
        install(activity);
        ssoHandler = new SsoHandler(activity);
        ssoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken token) {
                // Only uid and token are known here: name and picture stay null, sex 0.
                RxBus.getDefault().post(new BaseEvent<>("login_auth_weibo",
                        new WeiboUserInfo(token.getUid(), token.getToken(), null, null, 0)));
            }

            // A cancel posts nothing, so listeners see neither success nor error.
            @Override
            public void cancel() {
            }

            @Override
            public void onFailure(WbConnectErrorMessage errorMessage) {
                // The data names which sign-in failed.
                RxBus.getDefault().post(new BaseEvent<>("login_error", "login_auth_weibo"));
            }
        });
    }

    @Override
    public void onWbShareSuccess() {
        ToastUtils.showShort(GlobalContext.context, "分享成功");
    }

    @Override
    public void onWbShareCancel() {
        ToastUtils.showShort(GlobalContext.context, "分享取消");
    }

    @Override
    public void onWbShareFail() {
        ToastUtils.showShort(GlobalContext.context, "分享失败");
    }
}
