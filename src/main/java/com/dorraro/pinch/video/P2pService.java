/*
 * Declares the app's Retrofit HTTP calls for reporting a user, updating location, and reading like
 * status, relationship, energy and shared config. Each method returns an RxJava Observable that
 * sends the request once subscribed and emits the parsed body. Every call except config/all sends
 * the caller's uid and access_token as query parameters.
 */
package com.dorraro.pinch.video;

import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.login_reg.UserEnergyModel;
import com.dorraro.pinch.login_reg.UserLikeModel;
import com.dorraro.pinch.login_reg.UserRelationShipModel;
import com.dorraro.pinch.video.openlive.bean.ConfigAllModel;
import com.dorraro.pinch.video.openlive.bean.PinchLocation;
import com.dorraro.pinch.window.bean.ComplainReportItem;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface P2pService {

  /**
   * GET and POST share the support/impeach_user path. The GET returns a BaseJsonBean, while
   * postComplainReport sends a filled ComplainReportItem as the request body.
   */
  @GET("support/impeach_user")
  Observable<BaseJsonBean> getComplainReportList(@Query("uid") long uid, @Query("access_token") String accessToken);

  @POST("support/impeach_user")
  Observable<BaseJsonBean> postComplainReport(@Query("uid") long uid, @Query("access_token") String token, @Body ComplainReportItem complainReport);


  @PATCH("user/location")
  Observable<BaseJsonBean> patchLocation(@Query("uid") long uid, @Query("access_token") String token, @Body PinchLocation location);

  /**
   * peer is the other user's id, sent alongside uid; getRelationship takes the same pair.
   */
  @GET("user/like")
  Observable<UserLikeModel> getUserLike(@Query("uid") long uid, @Query("peer") long peer, @Query("access_token") String token);

  @GET("user/relationship")
  public Observable<UserRelationShipModel> getRelationship(@Query("uid") long uid, @Query("peer") long peer, @Query("access_token") String token);

  /**
   * This is the only call without credentials; it carries a fixed pinch_cache_http_get header
   * instead.
   */
  @GET("config/all")
  @Headers("pinch_cache_http_get:cache_short")
  Observable<ConfigAllModel> getConfigAll();

  @GET("user/energy")
  public Observable<UserEnergyModel> getEnergy(@Query("uid") long uid, @Query("access_token") String token);


}
