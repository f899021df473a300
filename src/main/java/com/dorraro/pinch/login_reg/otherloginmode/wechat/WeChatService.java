package com.dorraro.pinch.login_reg.otherloginmode.wechat;

/**
 * Retrofit service of WeChat's open API (ApiRetrofit.getWechatService()). The app calls none of
 * its endpoints: a WeChat sign-in reaches LoginActivity through LoginWechat.
 */
public interface WeChatService {
}
