/*
 * Retrofit interface for the two feed endpoints. Each call returns an RxJava Observable of the
 * shared JSON envelope and sends the user id and access token as query parameters.
 */
package com.dorraro.pinch.recommend;

import com.dorraro.pinch.base.BaseJsonBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RecommendApi {
    @GET("tweet/recommend")
    Observable<BaseJsonBean> getRecommendTweets(@Query("uid") long uid, @Query("access_token") String accessToken);

    /**
     * Paged by limit and offset; RecommendViewModel.loadSubject passes 20 and the number of items
     * already loaded.
     */
    @GET("tweet/subject")
    Observable<BaseJsonBean> getSubjectTweets(@Query("uid") long uid,
                                              @Query("access_token") String accessToken,
                                              @Query("tsid") int tsid,
                                              @Query("scene") int scene,
                                              @Query("limit") int limit,
                                              @Query("offset") int offset);

}
