package com.dorraro.pinch.callback;

import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.watching.bean.BannerBean;
import com.dorraro.pinch.watching.bean.GameBean;

import impb.Impb;

import java.util.HashMap;
import java.util.List;

/**
 * Callbacks of the room lists (ChatRoomListViewModel -> the fragments that show them).
 */
public class WatchingCallbacks {

    /**
     * The receiver implements all five methods; the room list, banners, games and room owners each
     * arrive in a separate call.
     */
    public interface WatchingCallback {
        /** One page of rooms, each with the media it plays; an empty list when there are none. */
        void onListSuccess(List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> list);

        void onBanner(List<BannerBean> banners);

        void onGameInfo(List<GameBean.GameInfo> gameInfos, String url);

        /** The owners of the listed rooms by uid; null when none were found. */
        void onUserInfo(HashMap<Long, UserInfoBean> map);

        void onError(Throwable e, String msg, int code);
    }
}
