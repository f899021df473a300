/*
 * Declares the Retrofit endpoints for the watching list, watch rooms and chat rooms. Each returns
 * an RxJava Observable that makes the call when subscribed. Most calls pass the user id and access
 * token as query parameters, and paged lists also take offset and limit.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.watching.chatroom.AudienceInfoModel;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WatchingRegService {

    /**
     * fr=screenroom is fixed in the path, while offset and limit page the list; WatchingViewModel
     * asks for 20 items per page. Unlike most calls here, uid is a long.
     */
    @GET("media?fr=screenroom")
    Observable<MediaInfoModel> getMedia(@Query("offset") int offset,
                                        @Query("limit") int limit,
                                        @Query("uid") long uid,
                                        @Query("access_token") String access_token);

    /**
     * 获取正在看播
     *
     * @param uid          用户id
     * @param access_token 用户token
     */
    @GET("media/room")
    Observable<BaseJsonBean> getMediaCurrWatching(@Query("uid") long uid,
                                                  @Query("access_token") String access_token,
                                                  @Query("offset") int offset,
                                                  @Query("limit") int limit,
                                                  @Query("media_id") int media_id);

    /**
     * Returns the untyped BaseJsonBean wrapper, as most calls here do; only getMedia and
     * audienceList have their own response models.
     */
    @GET("game")
    Observable<BaseJsonBean> getGames(@Query("uid") int uid, @Query("access_token") String token);

    //创建聊天
    @POST("user/studio")
    Observable<BaseJsonBean> enterStudioRoom(@Query("uid") int uid, @Query("access_token") String token);

    //查看直播间
    @GET("user/studio")
    Observable<BaseJsonBean> studioRoomInfo(@Query("uid") int uid, @Query("access_token") String token);

    //聊天室列表
    @GET("room/v2")
    Observable<BaseJsonBean> getChatRoomList(@Query("uid") int uid, @Query("access_token") String token,
                                             @Query("limit") int limit, @Query("offset") int offset,
                                             @Query("cate_type") String cateType);

    //更新聊天室
    @PATCH("room/v2")
    Observable<BaseJsonBean> patchRoom(@Query("room_id") int roomId,
                                       @Query("uid") long uid, @Query("access_token") String access_token,
                                       @Body HashMap<String, Object> map
    );

    /**
     * Lists the members of one room, identified by room_id.
     */
    @GET("room/member")
    Observable<AudienceInfoModel> audienceList(@Query("uid") int uid, @Query("access_token") String token,
                                               @Query("room_id") int roomId);

    //聊天室类型列表
    @GET("room/category/v2")
    Observable<BaseJsonBean> getChatRoomCategory(@Query("uid") int uid, @Query("access_token") String token);

}
