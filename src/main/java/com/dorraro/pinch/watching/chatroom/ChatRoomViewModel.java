/*
 * Runs the chat room's server calls and reports every outcome by posting tagged BaseEvent objects
 * on RxBus instead of returning values. The Retrofit calls send the session's user id and access
 * token, run on an IO thread, and handle replies on the main thread. They turn each reply into a
 * pair of MsgRoomInfo and MsgRoomMediaInfo protobuf messages. Entering or fetching the studio room
 * falls back to createStudioRoom(true) when the server reports error code 486. Loading the room
 * list also triggers a member lookup: getUids collects member ids from the rooms, and getUserInfos
 * fetches their profiles and posts them keyed by uid.
 */
package com.dorraro.pinch.watching.chatroom;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.util.LogUtils;
import com.dorraro.pinch.util.UserInfoLoader;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.watching.ChatRoomDetailActivity;
import com.dorraro.pinch.watching.bean.BannerBean;

import impb.Impb;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public class ChatRoomViewModel extends BaseViewModel {

    private static final String DEBUG_TAG = "debug_ChatRoomViewModel";

    public ChatRoomViewModel(Context context) {
        super(context);
    }

    /**
     * 创建工作室房间
     */
    public void createStudioRoom(boolean studio) {
        // The request body nests room_type 0 and the is_studio flag under a single "room_info"
        // object.
        HashMap<String, Object> map = new HashMap<>();
        Map<String, Object> innerMap = new HashMap<>();
        innerMap.put("room_type", 0);
        innerMap.put("is_studio", studio);
        map.put("room_info", innerMap);
        // Any failure, whether a network error or a server error code, posts
        // ERROR_CREATE_CHAT_ROOM with no payload.
        ApiRetrofit.getInstance().create(ChatRoomService.class)
                .createRoom(UserSession.getInstance().getUserId(), UserSession.getInstance().getAccessToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The empty default instances go alongside the JSON keys "room_info" and
                    // "room_media_info" that locate each message in the reply.
                    Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> pbContainer2 =
                            Json2Proto.webRes2Bean(response, Impb.MsgRoomInfo.newBuilder().build(), "room_info",
                                    Impb.MsgRoomMediaInfo.newBuilder().build(), "room_media_info");
                    // This posts the same FETCH_CHAT_ROOM_INFO event as getStudioRoomInfo, so
                    // subscribers see a newly created room the same way as a fetched one.
                    RxBus.getDefault().post(new BaseEvent("FETCH_CHAT_ROOM_INFO", pbContainer2));
                }, e -> RxBus.getDefault().post(new BaseEvent("ERROR_CREATE_CHAT_ROOM")));
    }

    /**
     * 进入工作室房间，错误码486时创建房间
     */
    public void enterStudioRoom() {
        int uid = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getAccessToken();
        ApiRetrofit.getWatchingService().enterStudioRoom(uid, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> pbContainer2 =
                            Json2Proto.webRes2Bean(response, Impb.MsgRoomInfo.newBuilder().build(), "room_info",
                                    Impb.MsgRoomMediaInfo.newBuilder().build(), "room_media_info");
                    // Unlike getStudioRoomInfo, a successful reply opens the detail screen
                    // directly through mContext instead of posting an event.
                    ChatRoomDetailActivity.startAction(mContext, pbContainer2);
                }, e -> {
                    // On the 486 fallback, createStudioRoom reports success as a
                    // FETCH_CHAT_ROOM_INFO event rather than opening the screen, so the caller
                    // also needs a subscriber for that event.
                    if (486 == ApiRetrofit.getErrorCode(e)) {
                        createStudioRoom(true);
                    } else {
                        RxBus.getDefault().post(new BaseEvent<>("ERROR_CREATE_CHAT_ROOM"));
                    }
                });
    }

    /**
     * 获取聊天室列表
     */
    public void getChatRoomList(int position, String token) {
        UserSession userSession = UserSession.getInstance();
        // The page size is fixed at 20. position and token are passed through unchanged, and
        // position 0 is treated below as the first page.
        ApiRetrofit.getWatchingService().getChatRoomList(userSession.getUserId(), userSession.getAccessToken(),
                20, position, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseJsonBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull BaseJsonBean baseJsonBean) {
                        // A non-zero status posts the same error event as a failed request.
                        if (baseJsonBean.getStatus() == 0) {
                            // Each entry of the "room_list" array in the result becomes one
                            // room-info and media-info pair.
                            List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> resList =
                                    Json2Proto.webRes2List(baseJsonBean, "room_list",
                                            Impb.MsgRoomInfo.newBuilder().build(), "room_info",
                                            Impb.MsgRoomMediaInfo.newBuilder().build(), "room_media_info");
                            // The result is cast to a map without checks. The untyped banner maps
                            // are serialised back to JSON and parsed with Gson to get typed
                            // BannerBean objects. If "banner" is absent, Gson turns null into
                            // "null" and then back into a null list.
                            List<Map> tempBannerList =
                                    (List<Map>) ((Map<String, Object>) baseJsonBean.getResult()).get("banner");
                            Gson gson = new Gson();
                            String bannerJson = gson.toJson(tempBannerList);
                            List<BannerBean> bannerList = gson.fromJson(bannerJson, new TypeToken<List<BannerBean>>() {
                            }.getType());
                            LogUtils.d("resList size : " + resList.size());
                            // Rooms are posted before the profile lookup starts, so the list can
                            // show first and fill in names when chatroom_users arrives.
                            RxBus.getDefault().post(new BaseEvent("chat_room_content", resList));
                            // Banners go out only for the first page; later pages post their rooms
                            // only.
                            if (position == 0) {
                                // 首页才添加banner
                                RxBus.getDefault().post(new BaseEvent("chatroom_banner", bannerList));
                            }
                            // These are the member ids of every room on this page, with duplicates
                            // kept when a user appears in several rooms.
                            List<Long> uids = getUids(resList);
                            getUserInfos(uids);
                        } else {
                            // The payload "chat_room_content" tells chatroom_error subscribers
                            // which request failed; the profile lookup uses "chatroom_users"
                            // instead.
                            RxBus.getDefault().post(new BaseEvent("chatroom_error", "chat_room_content"));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        RxBus.getDefault().post(new BaseEvent("chatroom_error",
                                "chat_room_content"));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取工作室房间信息
     */
    public void getStudioRoomInfo() {
        int uid = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getAccessToken();
        ApiRetrofit.getWatchingService().studioRoomInfo(uid, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> pbContainer2 =
                            Json2Proto.webRes2Bean(response, Impb.MsgRoomInfo.newBuilder().build(), "room_info",
                                    Impb.MsgRoomMediaInfo.newBuilder().build(), "room_media_info");
                    RxBus.getDefault().post(new BaseEvent("FETCH_CHAT_ROOM_INFO", pbContainer2));
                }, e -> {
                    if (486 == ApiRetrofit.getErrorCode(e)) {
                        // 错误码486时创建房间
                        createStudioRoom(true);
                    } else {
                        RxBus.getDefault().post(new BaseEvent("ERROR_CREATE_CHAT_ROOM"));
                    }
                });
    }

    /**
     * Members lists are joined in room order. A null or empty room list gives an empty list, which
     * getUserInfos reports as a null chatroom_users event.
     */
    private List<Long> getUids(List<Json2Proto.PbContainer2<Impb.MsgRoomInfo,
            Impb.MsgRoomMediaInfo>> resList) {
        List<Long> uids = new ArrayList<>();
        if (resList == null || resList.size() == 0) return uids;
        int size = resList.size();
        for (int i = 0; i < size; i++) {
            List<Long> temp = ((Impb.MsgRoomInfo) resList.get(i).item1).getMembersList();
            if (temp != null) {
                uids.addAll(temp);
            }
        }

        if (uids.size() > 0) {
            String tempValue = uids.toString();
            if (tempValue != null && tempValue.length() > 0) {
                tempValue = tempValue.substring(1, tempValue.length() - 1);
            }
        }
        return uids;
    }

    /**
     * An empty or null id list skips the request and posts chatroom_users with a null payload, so
     * subscribers must handle null.
     */
    public void getUserInfos(List<Long> uids) {
        if (uids == null || uids.size() == 0) {
            RxBus.getDefault().post(new BaseEvent<>("chatroom_users", null));
            return;
        }

        // This builds a comma-separated id string. For example, ids [12, 34] become "[12, 34]",
        // then "12, 34" after trimming the brackets, then "12,34" after the spaces are removed.
        String uidsStr = uids.toString();
        uidsStr = uidsStr.substring(1, uidsStr.length() - 1);

        if (uidsStr.contains(" ")) {
            uidsStr = uidsStr.replaceAll(" ", "");
        }

        UserInfoLoader.getInstance().loadUserInfos(uidsStr, new UserInfoLoader.OnLoadUserInfosListener() {
            @Override
            public void onSuccess(@Nonnull List<UserInfoBean> list) {
                // The map can be null here too, because parseListToMap returns null for an empty
                // list.
                HashMap<Long, UserInfoBean> resMap = parseListToMap(list);
                RxBus.getDefault().post(new BaseEvent<>("chatroom_users", resMap));
            }

            @Override
            public void onError(Throwable throwable) {
                RxBus.getDefault().post(new BaseEvent("chatroom_error", "chatroom_users"));
            }
        });
    }

    /**
     * Keys are the uid of each profile converted with Long.valueOf. If two profiles share a uid,
     * the later one wins.
     */
    private HashMap<Long, UserInfoBean> parseListToMap(List<UserInfoBean> list) {
        if (list == null || list.size() == 0) return null;
        HashMap<Long, UserInfoBean> resMap = new HashMap<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            UserInfoBean userInfoBean = list.get(i);
            resMap.put(Long.valueOf(userInfoBean.getUid()), userInfoBean);
        }
        return resMap;
    }
}
