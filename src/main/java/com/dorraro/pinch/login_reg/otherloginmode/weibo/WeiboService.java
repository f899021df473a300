package com.dorraro.pinch.login_reg.otherloginmode.weibo;

/**
 * Retrofit service of Weibo's open API (ApiRetrofit.getWeiboService()). The app calls none of its
 * endpoints: a Weibo sign-in reaches LoginActivity through LoginWeibo.
 */
public interface WeiboService {
}
