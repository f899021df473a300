package com.dorraro.pinch.login_reg.otherloginmode;

import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.util.LogUtils;

import java.util.HashMap;

import io.reactivex.schedulers.Schedulers;

/**
 * Links a third-party account (and the profile taken from it) to the user's account once signed
 * in.
 */
public class BindingUserInfo {
    private static final String TAG = "BindingUserInfo";

    /**
     * Sends the binding (PATCH user) in the background; its outcome is only logged, the sign-in goes
     * on either way.
     *
     * @param params nick, icon, sex, birth_date and the account's "weixin_" / "qq_" / "weibo_"
     *               openid and unionid
     */
    public static void bindingLoginMode(String accessToken, int uid, HashMap<String, Object> params) {
        // With no observeOn, both callbacks run on the io thread. The subscription is not kept, so
        // it cannot be cancelled and outlives the page.
        ApiRetrofit.getLoginRegService()
                        .bindingLoginMode(accessToken, uid, params)
                        .subscribeOn(Schedulers.io())
                        .subscribe(bean -> LogUtils.d(TAG, "binding status " + bean.getStatus()),
                                        e -> LogUtils.e(TAG, "binding failed: " + e));
    }
}
