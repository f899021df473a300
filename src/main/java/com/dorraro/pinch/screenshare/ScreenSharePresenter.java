package com.dorraro.pinch.screenshare;

import android.app.Activity;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.login_reg.UserTokenModel;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.watching.chatroom.ChatRoomService;

import java.util.HashMap;

import impb.Impb;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Function: 屏幕分享的请求. The phone's screen is shared into the user's own (studio) room: the room
 * is told its media is this user's screen (media id -uid), then the share goes out through Agora
 * (the channel key, "screen_share_agora_info") when the engine can take GL texture frames, else
 * through a Tencent RTMP push ("screen_share_tencent_info"). Results reach the pages as RxBus
 * events.
 */
public class ScreenSharePresenter {
    private final Activity activity;

    public ScreenSharePresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Back to the normal app: the session is renewed and the login type returns to 0;
     * "screen_share_toggle" follows, or "screen_share_error" with that name as data.
     */
    public void toggleAccount() {
        // The refresh token buys a new session for the same user.
        ApiRetrofit.getLoginRegService()
                .asyncRefreshAccessToken(UserSession.getInstance().getUserId(), UserSession.getInstance().getRefreshToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userTokenModel -> {
                    // The login type and credentials are both stored before the event is posted.
                    UserTokenModel.TokenBean result = userTokenModel.getResult();
                    Settings.save("SETTING_LOGIN_TYPE", 0);
                    UserSession.getInstance().saveCredentials(result.uid, result.access_token, result.refresh_token);
                    RxBus.getDefault().post(new BaseEvent<>("screen_share_toggle"));
                }, throwable -> RxBus.getDefault().post(new BaseEvent<>("screen_share_error", "screen_share_toggle")));
    }

    /**
     * Enters the studio room (made first when there is none, 486), sets the screen as its media and
     * fetches what the share goes out with.
     */
    public void startRecordScreen() {
        // Read once, so every request in this chain uses the same session even if it changes
        // meanwhile.
        final int uid = UserSession.getInstance().getUserId();
        final String token = UserSession.getInstance().getAccessToken();
        // Decided up front: it picks both the media type and which info is fetched.
        final boolean agora = ScreenShareManager.getInstance().getRtcEngine().isTextureEncodeSupported();
        ApiRetrofit.getWatchingService().enterStudioRoom(uid, token)
                .onErrorResumeNext((Function<Throwable, Observable<BaseJsonBean>>) e -> {
                    // Any other error ends in the toast below, with no RxBus event.
                    if (486 != ApiRetrofit.getErrorCode(e)) {
                        return Observable.error(e);
                    }
                    // The body is {"room_info": {"room_type": 0, "is_studio": true}}.
                    HashMap<String, Object> studio = new HashMap<>();
                    studio.put("room_type", 0);
                    studio.put("is_studio", true);
                    HashMap<String, Object> body = new HashMap<>();
                    body.put("room_info", studio);
                    // After the room is made, entry is tried once more; a second 486 is not caught
                    // again and ends in the toast.
                    return ApiRetrofit.getInstance().create(ChatRoomService.class).createRoom(uid, token, body)
                            .flatMap(created -> ApiRetrofit.getWatchingService().enterStudioRoom(uid, token));
                })
                .flatMap(response -> {
                    // Only the room info (item1) is used; the media info parsed alongside is
                    // dropped.
                    Impb.MsgRoomInfo room = Json2Proto.webRes2Bean(response, Impb.MsgRoomInfo.getDefaultInstance(), "room_info",
                            Impb.MsgRoomMediaInfo.getDefaultInstance(), "room_media_info").item1;
                    HashMap<String, Object> media = new HashMap<>();
                    media.put("media_type", (agora ? Impb.MsgRoomMediaInfo.MediaType.SCREEN
                            : Impb.MsgRoomMediaInfo.MediaType.TENCENT_SCREEN).getNumber());
                    // A negative uid marks the media as this user's screen: for uid 42 the media
                    // id is -42.
                    media.put("media_id", -uid);
                    Observable<BaseJsonBean> added = ApiRetrofit.getInstance().create(ChatRoomService.class)
                            .addMedia(uid, token, room.getRoomId(), media);
                    // The key or stream is fetched only after addMedia succeeds; if it fails, no
                    // event is posted.
                    if (agora) {
                        return added.flatMap(res -> ApiRetrofit.getLoginRegService().getAgoraChannelKey(uid, token, room.getChannelId()))
                                .map(keyResult -> new BaseEvent<Object>("screen_share_agora_info", keyResult.getResult()));
                    }
                    return added.flatMap(res -> ApiRetrofit.getInstance().create(ChatRoomService.class)
                            .getTencentStream(uid, token, room.getRoomId()))
                            .map(stream -> new BaseEvent<Object>("screen_share_tencent_info", stream.getResult().getPushRtmp()));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> RxBus.getDefault().post(event),
                        throwable -> ToastUtils.showShort(activity.getApplicationContext(), "获取信息失败"));
    }

    /**
     * Ends the share: capture and channel stop, the room's media is removed, and
     * "screen_share_delete" tells the pages.
     */
    public void closeRecord() {
        // Capture and channel stop locally before the request, so they stop even when deleting the
        // media fails.
        ScreenShareManager.getInstance().stopSharing();
        ScreenShareManager.getInstance().getRtcEngine().leaveChannel();
        // The media is removed by user id and token alone, with no room id.
        ApiRetrofit.getInstance().create(RoomMediaApi.class)
                .deleteRoomMedia(UserSession.getInstance().getUserId(), UserSession.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseJsonBean -> RxBus.getDefault().post(new BaseEvent<>("screen_share_delete")),
                        throwable -> ToastUtils.showShort(activity.getApplicationContext(), "网络异常"));
    }
}
