/*
 * Fetches chat room pages and related data and reports them to one WatchingCallback.
 * getChatRoomList asks for 20 rooms from an offset. On a zero status it reports the rooms, then
 * banners (first page of "all" only), then starts a user-info lookup for every member id, then
 * game info when a framework URL is present. A nonzero status and a transport failure both end in
 * onError. joinRoom asks the server to join a room and opens ChatRoomDetailActivity with the
 * returned room.
 */
package com.dorraro.pinch.watching;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorraro.pinch.callback.WatchingCallbacks;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.base.BaseObserver;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.UserInfoLoader;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.view.datepicker.Utils.TextUtil;
import com.dorraro.pinch.watching.bean.BannerBean;
import com.dorraro.pinch.watching.bean.GameBean;
import com.dorraro.pinch.watching.chatroom.ChatRoomService;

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

public class ChatRoomListViewModel extends BaseViewModel {
    private WatchingCallbacks.WatchingCallback mOnChatRoomView;
    /**
     * Holds only the newest list request, because each subscription overwrites it; cancelNet can
     * therefore dispose only that one.
     */
    private Disposable mDisposable;

    public ChatRoomListViewModel(Context context) {
        super(context);
    }

    /**
     * Duplicates are kept: rooms with members [1, 2] and [2, 3] give [1, 2, 2, 3]. A null or empty
     * list gives an empty list.
     */
    private List<Long> getUids(List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> list) {
        List<Long> uids = new ArrayList<>();
        if(list == null || list.size() == 0)
            return uids;
        int size = list.size();
        for(int i=0;i<size;i++) {
            Impb.MsgRoomInfo info = list.get(i).item1;
            if(info != null) {
                List<Long> ints = info.getMembersList();
                if(ints != null)
                    uids.addAll(ints);
            }
        }
        return uids;
    }

    /**
     * Returns null rather than an empty map for a null or empty list, and the fragment passes that
     * null on to the adapter. A later entry with the same uid replaces an earlier one.
     */
    private HashMap<Long, UserInfoBean> parseListToMap(List<UserInfoBean> list) {
        HashMap<Long, UserInfoBean> hashMap = null;
        if(list == null || list.size() == 0)
            return hashMap;
        int size = list.size();
        hashMap = new HashMap<Long, UserInfoBean>();
        for(int i=0;i<size;i++) {
            UserInfoBean    infoBean = list.get(i);
            hashMap.put((long)infoBean.getUid(), infoBean);
        }
        return hashMap;
    }

    public void cancelNet() {
        // Does nothing when no request has started or the last one is already disposed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public void getChatRoomList(final int offset, final String cateType) {
        UserSession userSession = UserSession.getInstance();
        ApiRetrofit.getWatchingService().getChatRoomList(userSession.getUserId(),
                userSession.getAccessToken(),
                20,
                offset,
                cateType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseJsonBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept so cancelNet can stop this request.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull BaseJsonBean baseJsonBean) {
                        // A nonzero status is reported through onError, as a failed request is,
                        // so the fragment finishes its load-more state.
                        if (baseJsonBean.getStatus() == 0) {
                            if (baseJsonBean.getResult() == null) {
                                // An empty list is still reported, so the fragment clears its
                                // pending flag and ends load-more.
                                if (mOnChatRoomView != null)
                                    mOnChatRoomView.onListSuccess(new ArrayList<>());
                            }
                            else {
                                List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> listData = Json2Proto.webRes2List(baseJsonBean,
                                        "room_list", Impb.MsgRoomInfo.newBuilder().build(), "room_info",
                                        Impb.MsgRoomMediaInfo.newBuilder().build(), "room_media_info");
                                Map<String, List<BannerBean>> map = (Map<String, List<BannerBean>>)baseJsonBean.getResult();
                                List<BannerBean> bannerBeans = map.get("banner");
                                // The banner entries go to JSON and back through a TypeToken, so
                                // they come out as BannerBean objects whatever the cast map
                                // actually holds.
                                Gson g = new Gson();
                                String json = g.toJson(bannerBeans);
                                // The room list is reported before banners, user info and game
                                // info.
                                if (mOnChatRoomView != null)
                                    mOnChatRoomView.onListSuccess(listData);

                                // banners are only delivered with the first page of the "all" category
                                if (offset == 0 && TextUtils.equals(cateType, "all")) {
                                    List<BannerBean> banners = g.fromJson(json, new TypeToken<List<BannerBean>>() {
                                    }.getType());
                                    if (mOnChatRoomView != null)
                                        mOnChatRoomView.onBanner(banners);
                                }

                                // Runs for every page; a page with no members posts a null
                                // chatroom_users event instead of calling onUserInfo.
                                List<Long> uids = getUids(listData);
                                getUserInfos(uids);

                                // Game data comes from "interactive_game" and is reported only
                                // when its "framework" URL is non-empty.
                                Map<String, Object> gameMap = (Map<String, Object>) ((Map<String, Object>) baseJsonBean.getResult()).get("interactive_game");
                                String url = (String)gameMap.get("framework");
                                if (!TextUtil.isEmpty(url)){
                                    String gameJson = g.toJson(gameMap.get("game_list"));
                                    List<GameBean.GameInfo> gameInfos = g.fromJson(gameJson, new TypeToken<List<GameBean.GameInfo>>() {
                                    }.getType());
                                    if (mOnChatRoomView != null)
                                        mOnChatRoomView.onGameInfo(gameInfos,url);
                                }

                            }
                        } else if (mOnChatRoomView != null) {
                            // The server message and status take the place of a parsed error, with
                            // no throwable.
                            mOnChatRoomView.onError(null, baseJsonBean.getMsg(), baseJsonBean.getStatus());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (mOnChatRoomView != null) {
                            mOnChatRoomView.onError(e, ApiRetrofit.paresingThrowable(e), ApiRetrofit.getErrorCode(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getUserInfos(List<Long> uids) {
        if(uids == null || uids.size() == 0) {
            // With no ids, no lookup is made and subscribers of the chatroom_users event receive
            // null.
            RxBus.getDefault().post(new BaseEvent<>("chatroom_users", null));
            return;
        }
        // "[1, 2, 3]" -> "1,2,3"
        String uidstr = uids.toString();
        uidstr = uidstr.substring(1, uidstr.length() - 1);
        if(uidstr.contains(" ")) {
            uidstr = uidstr.replaceAll(" ","");
        }
        // The ids go to the loader as one comma-separated string.
        UserInfoLoader.getInstance().loadUserInfos(uidstr, new UserInfoLoader.OnLoadUserInfosListener() {
            @Override
            public void onSuccess(@Nonnull List<UserInfoBean> users) {
                HashMap<Long, UserInfoBean> map = parseListToMap(users);
                if (mOnChatRoomView != null) {
                    mOnChatRoomView.onUserInfo(map);
                }
            }

            // Lookup failures are dropped, so the adapter keeps whatever user map it had.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public void joinRoom(long roomId) {
        ApiRetrofit.getInstance().create(ChatRoomService.class)
                .joinRoom(UserSession.getInstance().getUserId(), UserSession.getInstance().getAccessToken(), roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseJsonBean>(true) {
                    @Override
                    public void onError(int pinchCode, Throwable ex) {
                        // Each of these three codes shows its own short toast; any other failure
                        // shows nothing here.
                        if (480 == pinchCode) {
                            ToastUtils.showShort(mContext, "该房间已销毁，无法加入");
                        } else if (482 == pinchCode) {
                            ToastUtils.showShort(mContext, "房间人数已满，或剩余位置已关闭");
                        } else if (483 == pinchCode) {
                            ToastUtils.showShort(mContext, "该房间已锁定，无法加入");
                        }
                    }

                    @Override
                    public void onNext(@NonNull BaseJsonBean baseJsonBean) {
                        // The response is turned into a room container, which opens the detail
                        // screen.
                        Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> roomInfo =
                                Json2Proto.webRes2Bean(baseJsonBean, Impb.MsgRoomInfo.newBuilder().build(), "room_info",
                                        Impb.MsgRoomMediaInfo.newBuilder().build(), "room_media_info");
                        ChatRoomDetailActivity.startAction(mContext, roomInfo);
                    }
                });
    }


    /**
     * Only one callback is held; setting another replaces it, and results that arrive while it is
     * null are dropped.
     */
    public void setChatRoomView(WatchingCallbacks.WatchingCallback view) {
        mOnChatRoomView = view;
    }
}
