/*
 * Retrofit service for the tweet endpoints: listing one user's tweets with limit/offset paging,
 * fetching, deleting, liking and unliking a single tweet, posting a tweet, and posting or deleting
 * a comment. Every call sends the caller's uid and access_token as query parameters. Each call
 * returns an RxJava Observable of BaseJsonBean, so nothing is sent until a caller subscribes.
 */
package com.dorraro.pinch.discovery;

import com.dorraro.pinch.base.BaseJsonBean;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation. Paths resolve against the Retrofit instance's base URL,
 * and "tweet" and "tweet/like" are told apart only by HTTP method. Post bodies are free-form maps,
 * encoded by whatever converter that Retrofit instance has.
 */
public interface DiscoveryApi {
    /**
     * 获取个人动态列表
     */
    @GET("user/tweets")
    Observable<BaseJsonBean> getUserTweets(@Query("uid") long uid, @Query("access_token") String accesstoken, @Query("target_id") long targetId, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * 获取动态详情
     */
    @GET("tweet")
    Observable<BaseJsonBean> getTweet(@Query("uid") long uid, @Query("access_token") String accesstoken, @Query("tid") int tid);

    /**
     * 删除动态
     */
    @DELETE("tweet")
    Observable<BaseJsonBean> deleteTweet(@Query("uid") long uid, @Query("access_token") String accesstoken, @Query("tid") int tid);

    /**
     * 给动态点赞
     */
    @POST("tweet/like")
    Observable<BaseJsonBean> likeTweet(@Query("uid") long uid, @Query("access_token") String accesstoken, @Query("tid") int tid);
    /**
     * 给动态取消点赞
     */
    @DELETE("tweet/like")
    Observable<BaseJsonBean> unlikeTweet(@Query("uid") long uid, @Query("access_token") String accesstoken, @Query("tid") int tid);

    /**
     * 发表动态
     */
    @POST("tweet")
    Observable<BaseJsonBean> postTweet(@Query("uid") long uid, @Query("access_token") String accesstoken, @Body HashMap<String, Object> body);

    /**
     * 回复某条动态
     */
    @POST("tweet/comment")
    Observable<BaseJsonBean> postComment(@Query("uid") long uid, @Query("access_token") String accesstoken, @Query("tid") int tid, @Query("cid") int cid, @Body HashMap<String, Object> body);

    /**
     * 删除评论
     */
    @DELETE("tweet/comment")
    Observable<BaseJsonBean> deleteComment(@Query("uid") long uid, @Query("access_token") String accesstoken, @Query("tid") int tid, @Query("cid") int cid);
}
