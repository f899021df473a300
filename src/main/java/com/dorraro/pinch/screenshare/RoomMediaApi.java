package com.dorraro.pinch.screenshare;

import com.dorraro.pinch.base.BaseJsonBean;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Query;

/**
 * 房间媒体Api
 */
public interface RoomMediaApi {
    /**
     * 删除房间的媒体
     *
     * @param uid         用户uid
     * @param accessToken 用户accessToken
     * @return Observable<BaseJsonBean>
     */
    @DELETE("room/media")
    Observable<BaseJsonBean> deleteRoomMedia(@Query("uid") long uid, @Query("access_token") String accessToken);
}
