/*
 * Declares the Retrofit endpoints used to enter, create, join and leave rooms, add media, run the
 * hq rounds, and fetch zima certificate and Tencent stream data. Each method returns an RxJava
 * Observable, and every call passes the uid and access_token as query parameters. Paths that start
 * with a slash resolve from the host root, while those without one resolve against the base URL's
 * path. createRoom and addMedia send their HashMap as the request body through the configured
 * converter.
 */
package com.dorraro.pinch.watching.chatroom;

import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.watching.bean.TencentRtmpBean;
import com.dorraro.pinch.watching.bean.ZimaCertModel;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ChatRoomService {
    /**
     * target_id names the other party for the room entry request.
     */
    @POST("user/chating_room")
    Observable<BaseJsonBean> enterRoom(@Query("uid") long uid,
                                       @Query("access_token") String accessToken,
                                       @Query("target_id") long targetId);

    @POST("/user/zima_cert")
    Observable<ZimaCertModel> getZhiMaCertInfo(@Query("uid") long uid,
                                               @Query("access_token") String accessToken);

    /**
     * The parameters map is written as the request body, not as query parameters.
     */
    @POST("room/v2")
    Observable<BaseJsonBean> createRoom(@Query("uid") long uiD,
                                        @Query("access_token") String accessToken,
                                        @Body HashMap<String, Object> params);


    @POST("/hq/begin")
    Observable<BaseJsonBean> hqBegin(@Query("uid") long uiD,
                                     @Query("access_token") String accessToken,
                                     @Query("room_id") long roomId,
                                     @Query("media_id") long mediaId);

    /**
     * Carries the current question number and stage so the server can move to the next step of the
     * round.
     */
    @POST("/hq/next")
    Observable<BaseJsonBean> hqNext(@Query("uid") long uiD,
                                    @Query("access_token") String accessToken,
                                    @Query("room_id") long roomId,
                                    @Query("media_id") long mediaId,
                                    @Query("current_question_no") long currentQuestionNo,
                                    @Query("current_question_stage") long currentQuestionStage);

    /**
     * option is the chosen answer for question_no.
     */
    @POST("/hq/answer")
    Observable<BaseJsonBean> hqDoAnswer(@Query("uid") long uiD,
                                        @Query("access_token") String accessToken,
                                        @Query("room_id") long roomId,
                                        @Query("media_id") long mediaId,
                                        @Query("question_no") long questionNo,
                                        @Query("option") long option);

    @POST("/hq/end")
    Observable<BaseJsonBean> hqEnd(@Query("uid") long uiD,
                                   @Query("access_token") String accessToken,
                                   @Query("room_id") long roomId,
                                   @Query("media_id") long mediaId);

    /**
     * Same path as leaveRoom; only the HTTP method differs, POST to join and DELETE to leave.
     */
    @POST("room/member")
    Observable<BaseJsonBean> joinRoom(@Query("uid") long uiD,
                                      @Query("access_token") String accessToken,
                                      @Query("room_id") long roomId);

    @DELETE("room/member")
    Observable<BaseJsonBean> leaveRoom(@Query("uid") long uiD,
                                       @Query("access_token") String accessToken,
                                       @Query("room_id") long roomId);

    @POST("room/media")
    Observable<BaseJsonBean> addMedia(@Query("uid") long uiD,
                                      @Query("access_token") String accessToken,
                                      @Query("room_id") long roomId,
                                      @Body HashMap<String, Object> params);

    /**
     * room_id is an int here, while the other endpoints take it as a long.
     */
    @GET("/auth/tencstream")
    Observable<TencentRtmpBean> getTencentStream(@Query("uid") long uiD,
                                                 @Query("access_token") String accessToken,
                                                 @Query("room_id") int roomId);
}
