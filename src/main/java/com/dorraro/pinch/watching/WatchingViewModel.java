/*
 * Makes the network calls for the watching screen on an IO thread and handles their results on the
 * main thread. List results are not returned to the caller. They are wrapped in BaseEvent and
 * posted on RxBus, where WatchingFragment picks them up by message name. Creating a watch room
 * instead converts the response into protocol-buffer messages and starts the room screen directly,
 * posting an event only on failure.
 */
package com.dorraro.pinch.watching;

import android.content.Context;
import android.util.Log;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.watching.chatroom.ChatRoomService;

import impb.Impb;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * Keeps no state of its own; createWatchRoom uses the inherited mContext to start the room screen.
 */
public class WatchingViewModel extends BaseViewModel {
    private static final String DEBUG_TAG = "debug_WatchingViewModel";

    public WatchingViewModel(Context context) {
        super(context);
    }

    /**
     * Posts a BaseEvent with data when data is non-null; otherwise the event carries only the
     * message.
     */
    private <T> void post(String msg, T data) {
        if (data != null) {
            RxBus.getDefault().post(new BaseEvent<>(msg, data));
        } else {
            RxBus.getDefault().post(new BaseEvent<>(msg));
        }
    }

    /**
     * Builds a nested body. For mediaId 42 it is room_info {room_type: 1} and room_media_info
     * {media_id: 42}; an id of 0 or less gives room_type 0.
     */
    public void createWatchRoom(int mediaId) {
        HashMap<String, Object> bodyMaps = new HashMap<>();
        HashMap<String, Object> roomInfo = new HashMap<>();
        roomInfo.put("room_type", mediaId > 0 ? 1 : 0);
        HashMap<String, Object> mediaInfo = new HashMap<>();
        mediaInfo.put("media_id", mediaId);
        bodyMaps.put("room_info", roomInfo);
        bodyMaps.put("room_media_info", mediaInfo);
        ApiRetrofit.getInstance().create(ChatRoomService.class).createRoom(UserSession.getInstance().getUserId(), UserSession.getInstance().getAccessToken(),
                bodyMaps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseJsonBean -> {
                    Impb.MsgRoomInfo.Builder roomInfoBuilder = Impb.MsgRoomInfo.newBuilder();
                    Impb.MsgRoomMediaInfo.Builder builder = Impb.MsgRoomMediaInfo.newBuilder();
                    // The newly built empty messages go to Json2Proto.webRes2Bean along with the
                    // response keys "room_info" and "room_media_info", and the result is passed to
                    // the room screen.
                    Json2Proto.PbContainer2 pbContainer2 = Json2Proto.webRes2Bean(baseJsonBean, roomInfoBuilder.build(), "room_info", builder.build(), "room_media_info");
                    ChatRoomDetailActivity.startAction(mContext, pbContainer2);
                }, throwable -> {
                    // On failure no screen opens; it only posts ERROR_CREATE_CHAT_ROOM with no
                    // data.
                    post("ERROR_CREATE_CHAT_ROOM", null);
                });
    }


    /**
     * Requests 20 items starting at mOffset; the fragment moves its offset on by the same 20 after
     * each page.
     */
    public void getMediaList(int mOffset) {
        int uid = UserSession.getInstance().getUserId();
        String access_token = UserSession.getInstance().getAccessToken();
        ApiRetrofit.getWatchingService()
                .getMedia(mOffset, 20, uid, access_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MediaInfoModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull MediaInfoModel mediaInfoModel) {
                        Log.e(DEBUG_TAG, "46,onNext: status = " + mediaInfoModel.getStatus());
                        // A non-zero status posts the same error event as a failed request, so
                        // the fragment stops loading and shows the error view.
                        if (mediaInfoModel.getStatus() == 0) {
                            List<MediaInfoModel.MediaInfo> mediaInfoList = mediaInfoModel.getResult();
                            Log.e(DEBUG_TAG, "45,onNext: size = " + mediaInfoList.size());
                            post("watching_list", mediaInfoList);
                        } else {
                            post("watching_error", null);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request ends the same way as a non-zero status.
                        post("watching_error",null);
                        Log.e(DEBUG_TAG, "51,onError:  = " + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
