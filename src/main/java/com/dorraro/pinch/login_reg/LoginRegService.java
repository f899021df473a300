/*
 * Declares the backend HTTP calls for login and registration as a Retrofit interface. It covers
 * SMS codes and SMS login, registration, invite-code checks, WeChat, QQ and Weibo login, token
 * refresh and logout, login-mode binding, storage keys, audio signatures and tags, user info and
 * profile, the login display config and Agora channel keys. Most calls answer with an RxJava
 * Observable, which sends nothing until subscribed. The auth/token endpoint serves several flows,
 * told apart by the auth_type query value: 0 for SMS, 1 for refresh, 2 for WeChat, 3 for QQ and 4
 * for Weibo, while switchAppLoginStatus takes it as a parameter.
 */
package com.dorraro.pinch.login_reg;

import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.login_reg.otherloginmode.LoginShowBean;
import com.dorraro.pinch.userhome.UserAccountModel;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginRegService {

    /**
     * Interface fields are implicitly public static final; this 0 is the same auth_type value that
     * loginSms fixes in its path.
     */
    int AUTH_TYPE_TOKEN_SMS = 0;

    /**
     * 登陆token+sms authtype = 0
     *
     * @param phone
     * @param sms_code
     * @return
     */
    @GET("auth/token?auth_type=0")
    Observable<UserTokenModel> loginSms(@Query("phone") String phone, @Query("sms_code") String sms_code);

    /**
     * 获取短信验证码
     *
     * @param phone
     * @return
     */
    @GET("auth/sms")
    Observable<BaseJsonBean> sms(@Query("phone") String phone);

    /**
     * 注册用户 token+temp_token authtype = 0
     *
     * @param tmp_token
     * @param phone
     * @param args
     * @return
     */
    @POST("user")
    Observable<UserTokenModel> register(@Query("tmp_token") String tmp_token, @Query("phone") String phone, @Body HashMap<String, Object> args);

    /**
     * 检测邀请码
     *
     * @param uid
     * @param access_token
     * @param invite_code
     * @return
     */
    @GET("user/invite_code")
    Observable<BaseJsonBean> checkInviteCode(@Query("uid") long uid, @Query("access_token") String access_token, @Query("invite_code") String invite_code);

    /**
     * 微信登录
     *
     * @param weixin_access_token
     * @param weixin_openid
     * @param weixin_unionid
     * @return
     */
    @GET("auth/token?auth_type=2")
    Observable<UserTokenModel> loginWechat(@Query("weixin_access_token") String weixin_access_token,
                                           @Query("weixin_openid") String weixin_openid,
                                           @Query("weixin_unionid") String weixin_unionid);

    /**
     * Same shape as loginWechat but with auth_type=3 and qq_ parameter names; all three values go
     * in the query string, and a null value is dropped rather than sent empty.
     */
    @GET("auth/token?auth_type=3")
    Observable<UserTokenModel> loginQq(@Query("qq_access_token") String qq_access_token,
                                       @Query("qq_openid") String qq_openid,
                                       @Query("qq_unionid") String qq_unionid);

    /**
     * Weibo variant with auth_type=4; like the other auth/token calls it returns a UserTokenModel,
     * and syncRefreshAccessToken below is the only method here that returns a Call, which can be
     * run blocking with execute(), instead of an Observable.
     */
    @GET("auth/token?auth_type=4")
    Observable<UserTokenModel> loginWeibo(@Query("weibo_access_token") String weibo_access_token,
                                          @Query("weibo_openid") String weibo_openid,
                                          @Query("weibo_unionid") String weibo_unionid);

    /**
     * 刷新AccessToken
     *
     * @param uid
     * @param refreshToken
     * @return
     */
    @GET("auth/token?auth_type=1")
    Observable<UserTokenModel> asyncRefreshAccessToken(@Query("uid") long uid, @Query("refresh_token") String refreshToken);

    /**
     * 刷新AccessToken
     *
     * @param uid
     * @param refreshToken
     * @return
     */
    @GET("auth/token?auth_type=1")
    retrofit2.Call<UserTokenModel> syncRefreshAccessToken(@Query("uid") long uid, @Query("refresh_token") String refreshToken);


    /**
     * 绑定登录方式
     *
     * @param access_token
     * @param uid
     * @param args
     * @return
     */
    @PATCH("user")
    Observable<BaseJsonBean> bindingLoginMode(@Query("access_token") String access_token, @Query("uid") long uid, @Body HashMap<String, Object> args);

    /**
     * 根据uid获取oss信息
     *
     * @param auth_type
     * @param access_token
     * @param uid
     * @return
     */

    @GET("auth/alioss")
    Observable<UserOssKeyModel> getOssKeyUid(@Query("auth_type") int auth_type, @Query("access_token") String access_token, @Query("uid") long uid);

    /**
     * 根据phone获取oss信息
     *
     * @param phone
     * @return
     */
    @GET("auth/alioss?auth_type=1")
    Observable<UserOssKeyModel> getOssKeyPhont(@Query("tmp_token") String tmp_token, @Query("phone") String phone);

    /**
     * 上传录音
     *
     * @param uid
     * @param access_token
     * @param args
     * @return
     */
    @PATCH("user/profile/audio_signature")
    Observable<BaseJsonBean> addAudioSignature(@Query("uid") long uid, @Query("access_token") String access_token, @Body HashMap<String, Object> args);

    /**
     * 获取录音标签
     *
     * @param uid
     * @param audio_token
     * @return
     */
    @GET("config/audio_suggs")
    Observable<AudioSuggesModel> getAudioSuggs(@Query("uid") long uid, @Query("access_token") String audio_token);


    /**
     * 切换登录状态
     */
    @GET("auth/token?")
    Observable<UserTokenModel> switchAppLoginStatus(@Query("auth_type") int auth_type, @Query("uid") long uid, @Query("access_token") String access_token);


    /**
     * 获取用户联表数据
     *
     * @param uid
     * @param id       发表动态时需要传参 区别需要获取信息的用户id
     * @param tokenStr
     * @return
     */
    @GET("user?with_appendix=1")
    Observable<UserInfoBean.UserInfoListModel> getUserInfo(@Query("uid") long uid, @Query("id") String id, @Query("access_token") String tokenStr);

    /**
     * 获取其他登录方式的展示配置
     *
     * @return
     */
    @GET("config/login")
    Observable<LoginShowBean> getShowOtherLoginMode();

    /**
     * 注销登录
     */
    @DELETE("auth/token")
    Observable<BaseJsonBean> logOut(@Query("uid") long uid, @Query("refresh_token") String refresh_token);


    /**
     * 获取录音数量
     *
     * @return
     */
    @GET("user/profile")
    Observable<UserAccountModel> getAudioProfile(@Query("uid") long uid,
                                                 @Query("access_token") String tokenStr,
                                                 @Query("target_id") long target_id);




    /**
     * 获取声网key
     *
     * @param uid
     * @param tokenStr
     * @param channelId
     * @return
     */
    @GET("auth/agora")
    Observable<AgoraChannelKeyResult> getAgoraChannelKey(@Query("uid") long uid,
                                                         @Query("access_token") String tokenStr,
                                                         @Query("channel_id") String channelId);
}
