/*
 * Notifications endpoint under the shared base URL. Because access_token travels as a query
 * parameter, a 401 here triggers the token refresh in ApiRetrofit.
 */
package com.dorraro.pinch.notificaition;

import com.dorraro.pinch.base.BaseJsonBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NotificationService {
  @GET("notifications")
  public Observable<BaseJsonBean> fetchNotifications(@Query("uid") long uid,
                                                     @Query("access_token") String access_token);

}
