/*
 * Builds and caches the app's one OkHttp client and Retrofit instance, and hands out Retrofit
 * service proxies for each feature area. Every request through the shared client gets an
 * Ipinch-Common header holding Base64-encoded device and app data, and CacheInterceptor can
 * rewrite the cache header of a 200 response. When a request whose URL carries access_token gets a
 * 401 challenge, the authenticator refreshes the token synchronously under a shared lock, saves it
 * to UserSession and retries with the new token; if the refresh fails, the user is logged out. The
 * Retrofit instance is rebuilt whenever its base URL differs from the one asked for.
 */
package com.dorraro.pinch.network;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.tencent.bugly.crashreport.BuglyLog;
import com.dorraro.pinch.BooleanConstants;
import com.dorraro.pinch.app.PinchApplication;
import com.dorraro.pinch.gift.GiftApi;
import com.dorraro.pinch.login_reg.LoginRegService;
import com.dorraro.pinch.login_reg.UserTokenModel;
import com.dorraro.pinch.login_reg.otherloginmode.wechat.WeChatService;
import com.dorraro.pinch.login_reg.otherloginmode.weibo.WeiboService;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.LogUtils;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.util.SystemUtils;
import com.dorraro.pinch.verify.VerifyService;
import com.dorraro.pinch.video.P2pService;
import com.dorraro.pinch.watching.WatchingRegService;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nullable;

import okhttp3.Authenticator;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiRetrofit {
  /**
   * Seconds applied to connect, read and write on the shared client only; the refresh client in
   * syncRefreshToken keeps OkHttp's defaults.
   */
  private static final int DEFAULT_TIME_OUT = 10;
  private static OkHttpClient mOkHttpClient;
  private static Retrofit mRetrofit;
  /**
   * Public and mutable: the static block below overwrites it, and getInstance() compares against
   * it on each call, so changing it at runtime makes the next call build a new Retrofit.
   */
  public static String BASE_URL = "https://api.service.example";
  private static final String WECHAT_URL = "https://api.weixin.qq.com";

  static {
    // SETTING_HOST picks the host: 0 and any unknown value give the default URL, and 1 or 2 give
    // the port 444 one. With nothing stored, the index is 1 if BooleanConstants.FALSE_FLAG is
    // true, else 0.
    switch (Settings.getInt("SETTING_HOST", BooleanConstants.FALSE_FLAG.booleanValue() ? 1 : 0)) {
      case 0:
        BASE_URL = "https://api.service.example";
        break;
      case 1:
        BASE_URL = "https://api.service.example:444";
        break;
      case 2:
        BASE_URL = "https://api.service.example:444";
        break;
      default:
        BASE_URL = "https://api.service.example";
    }
    // A stored API URL (e.g. a local server) overrides the host picked above.
    BASE_URL = Settings.getString("SETTING_API_URL", BASE_URL);
  }

  /**
   * Held by the authenticator so that only one thread refreshes the token at a time; threads that
   * find it taken wait on it, then reuse whatever token was saved.
   */
  public static final Lock lock = new ReentrantLock();


  /**
   * If building the header throws JSONException, the error is logged and the request goes out
   * without the header rather than failing.
   */
  private static Interceptor mInterceptor = chain -> {
    String ipinchCommon;
    try {
      JSONObject jsonObject = new JSONObject();
      ipinchCommon = getIpinchCommon(jsonObject);
    } catch (JSONException e) {
      LogUtils.e(e.getMessage());
      return chain.proceed(chain.request());
    }
    Request request = chain.request().newBuilder()
            .addHeader("Ipinch-Common", ipinchCommon)
            .build();
    return chain.proceed(request);
  };

  public static ConnectionTestService getConnectionTestService() {
    return getInstance().create(ConnectionTestService.class);
  }

  /**
   * get error code if http exception
   *
   * @param t error
   * @return error code
   */
  public static int getErrorCode(Throwable t) {
    // Only a Retrofit HttpException carries an HTTP status; any other throwable, such as a network
    // or parse error, yields -1.
    if (t instanceof HttpException) {
      retrofit2.Response<?> response = ((HttpException) t).response();
      return response.code();
    }
    return -1;
  }

  public static GiftApi getGiftReqService() {
    return getInstance().create(GiftApi.class);
  }


  public static Retrofit getInstance() {
    // Double-checked creation on the class monitor: a new instance is built when none exists or
    // its base URL no longer equals BASE_URL, for example after getWechatService() swapped in the
    // WeChat host.
    if (mRetrofit == null || !TextUtils.equals(BASE_URL, mRetrofit.baseUrl().toString())) {
      synchronized (ApiRetrofit.class) {
        if (mRetrofit == null || !TextUtils.equals(BASE_URL, mRetrofit.baseUrl().toString())) {
          mRetrofit = new Retrofit.Builder()
                  .baseUrl(BASE_URL)
                  .addConverterFactory(GsonConverterFactory.create())
                  .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                  .client(getOkHttpClient())
                  .build();
        }
      }
    }
    return mRetrofit;
  }

  /**
   * Same as getInstance() but for an explicit host. It replaces the shared instance, so a later
   * getInstance() sees a different base URL and builds one for BASE_URL again; both use the same
   * OkHttp client.
   */
  public static Retrofit getInstance(String url) {
    if (mRetrofit == null || !TextUtils.equals(url, mRetrofit.baseUrl().toString())) {
      synchronized (ApiRetrofit.class) {
        if (mRetrofit == null || !TextUtils.equals(url, mRetrofit.baseUrl().toString())) {
          mRetrofit = new Retrofit.Builder()
                  .baseUrl(url)
                  .addConverterFactory(GsonConverterFactory.create())
                  .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                  .client(getOkHttpClient())
                  .build();
        }
      }
    }
    return mRetrofit;
  }

  /**
   * Fills the JSON for the Ipinch-Common header and returns it Base64-encoded; NO_WRAP keeps line
   * breaks out of the header value. A null argument is replaced by a new object, otherwise the
   * caller's object is filled in place.
   */
  public static String getIpinchCommon(JSONObject jsonObject) throws JSONException {
    if (jsonObject == null) jsonObject = new JSONObject();
    // appid is 10001 when SETTING_LOGIN_TYPE is 1 and 10000 for any other value.
    jsonObject.put("appid", Settings.getInt("SETTING_LOGIN_TYPE", 0) == 1 ? 10001 : 10000);
    jsonObject.put("platform", 2);
    jsonObject.put("device_id", SystemUtils.deviceId);
    jsonObject.put("sys_ver", Build.VERSION.SDK_INT);
    jsonObject.put("model", Build.MANUFACTURER + " " + Build.MODEL);
    // The version string becomes one integer, major*10000 + minor*100 + patch, so 1.2.4 gives
    // 10000 + 200 + 4 = 10204; fewer than three parts falls back to 10000.
    String[] appVersionArr = "1.2.4".split("\\.");
    if (appVersionArr == null || appVersionArr.length < 3) {
      jsonObject.put("app_ver", 10000);
    } else {
      int major = Integer.parseInt(appVersionArr[0]) * 10000;
      int minor = Integer.parseInt(appVersionArr[1]) * 100;
      int patch = Integer.parseInt(appVersionArr[2]);
      jsonObject.put("app_ver", major + minor + patch);
    }
    byte[] bytes = jsonObject.toString().getBytes();
    return Base64.encodeToString(bytes, Base64.NO_WRAP);
  }

  public static LoginRegService getLoginRegService() {
    return getInstance().create(LoginRegService.class);
  }

  /**
   * Lazily builds the single client with double-checked locking. Application interceptors run in
   * the order added: the common header first, then logging at level NONE, which logs nothing, then
   * CacheInterceptor; Stetho sits at network level and sees the final request.
   */
  public static OkHttpClient getOkHttpClient() {
    if (mOkHttpClient == null) {
      synchronized (ApiRetrofit.class) {
        if (mOkHttpClient == null) {

          HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
          logging.setLevel(HttpLoggingInterceptor.Level.NONE);

          mOkHttpClient = new OkHttpClient.Builder()
                  .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                  .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                  .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                  .addNetworkInterceptor(new StethoInterceptor())
                  .addInterceptor(mInterceptor)
                  .addInterceptor(logging)
                  .addInterceptor(new CacheInterceptor())
                  .authenticator(new Authenticator() {
                    @Nullable
                    @Override
                    public Request authenticate(Route route, Response response) throws IOException {
                      String response_url = response.request().url().toString();
                      // Only requests with access_token in their URL are retried; for any other
                      // 401 the method returns null and OkHttp passes the 401 response to the
                      // caller.
                      if (response_url.contains("access_token")) {

                        // The first thread to get the lock does the refresh; threads that find it
                        // held go to the else branch and wait.
                        if (lock.tryLock()) {
                          BuglyLog.e("apiRetrofit", "call syncRefreshToken got tryLock ");
                          try {

                            // syncRefreshToken uses its own client without this authenticator, so
                            // a 401 from the refresh call cannot re-enter here. Status 0 means
                            // success; an IOException from the refresh propagates after finally
                            // releases the lock.
                            UserTokenModel model = syncRefreshToken();
                            if (model != null && model.getStatus() == 0) {

                              UserSession.getInstance().saveCredentials(model.getResult().uid, model.getResult().access_token, model.getResult().refresh_token);
                              BuglyLog.e("apiRetrofit", "call syncRefreshToken save uinfo finished");

                              // The failed request is reissued with access_token replaced by the
                              // saved token; its other query parameters stay unchanged.
                              Request request = response.request();
                              HttpUrl url = request.url()
                                      .newBuilder()
                                      .setQueryParameter("access_token", UserSession.getInstance().getAccessToken())
                                      .build();

                              return request.newBuilder()
                                      .url(url)
                                      .build();
                            } else {
                              BuglyLog.e("apiRetrofit", " getOkHttpClient  model == null || model.getStatus() != 0 ");
                              // A failed refresh logs the user out and falls through to return
                              // null, so the caller receives the original 401.
                              PinchApplication.instance.logout(true);
                            }
                          } finally {
                            lock.unlock();
                          }

                        } else {
                          BuglyLog.e("apiRetrofit", "call syncRefreshToken got tryLock fail");
                          // Blocks until the refreshing thread releases the lock, so the token
                          // read next is the one it saved; if that refresh failed, the retry
                          // carries whatever token UserSession still holds.
                          lock.lock();
                          Request request = response.request();
                          HttpUrl url = request.url()
                                  .newBuilder()
                                  .setQueryParameter("access_token", UserSession.getInstance().getAccessToken())
                                  .build();
                          lock.unlock();
                          return request.newBuilder()
                                  .url(url)
                                  .build();

                        }

                      }
                      // Null tells OkHttp not to retry.
                      return null;

                    }

                  })
                  .build();
        }
      }
    }
    return mOkHttpClient;
  }


  public static P2pService getP2pService() {
    return getInstance().create(P2pService.class);
  }

  public static VerifyService getVerifyService() {
    return getInstance().create(VerifyService.class);
  }

  public static WatchingRegService getWatchingService() {
    return getInstance().create(WatchingRegService.class);
  }

  public static WeChatService getWechatService() {
    // WeChat calls go to their own host, replacing the shared Retrofit instance.
    return getInstance(WECHAT_URL).create(WeChatService.class);
  }

  public static WeiboService getWeiboService() {
    // Likewise for the Weibo host.
    return getInstance("https://api.weibo.com").create(WeiboService.class);
  }

  /**
   * Returns the raw error body text of an HttpException, or an empty string for null input, for
   * non-HTTP errors, or when reading the body throws IOException.
   */
  public static String paresingThrowable(Throwable throwable) {
    String error = "";
    if (throwable == null) return error;

    if (throwable instanceof HttpException) {
      HttpException he = (HttpException) throwable;

      try {
        error = he.response().errorBody().string();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return error;
  }

  /**
   * Calls the refresh endpoint synchronously on the calling thread with the stored user id and
   * refresh token. It uses a fresh client that has the common header but no authenticator,
   * timeouts or cache interceptor. Returns the parsed body, which Retrofit leaves null for a
   * non-2xx response.
   */
  public static UserTokenModel syncRefreshToken() throws IOException {

    BuglyLog.e("apiRetrofit", " syncRefreshToken ");
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    logging.setLevel(HttpLoggingInterceptor.Level.NONE);

    return new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .addInterceptor(mInterceptor)
                    .addNetworkInterceptor(new StethoInterceptor())
                    .build())
            .build()
            .create(LoginRegService.class)
            .syncRefreshAccessToken(UserSession.getInstance().getUserId(), UserSession.getInstance().getRefreshToken())
            .execute()
            .body();
  }
}
