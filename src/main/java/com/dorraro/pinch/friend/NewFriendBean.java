/*
 * Extends FriendInfo with the state of a friend request: its status, message and time. Two nested
 * click handlers act on a bean. One accepts or removes an incoming request; the other sends an
 * outgoing one. Each reports the change on RxBus so NewFriendListActivity can refresh the matching
 * list.
 */
package com.dorraro.pinch.friend;

import android.databinding.ObservableField;
import android.view.View;

import com.torvinor.im.IMService;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.rxbus2.RxBus;

public class NewFriendBean extends FriendInfo {
    //好友请求的处理状态
    public FrdReq status = FrdReq.UNHANDLE;
    //好友邀请的消息
    public ObservableField<String> message = new ObservableField<>();
    //请求时间
    public int timestamp;

    public enum FrdReq {
        UNHANDLE,
        ACCEPT,
        REJECT,
        IGNORE,
        SENDED
    }

    public static class ReplyClickHandler {
        public void acceptFriend(View view, NewFriendBean friendReq) {
            // Sends an accepting reply (true) from the session user to the requester before
            // marking the bean ACCEPT and asking the activity to update that row.
            IMService.getInstance().sendFriendReplyBack(UserSession.getInstance().getUserId(), friendReq.userId.get(), true);
            //通知更新好友请求的状态
            friendReq.status = FrdReq.ACCEPT;
            RxBus.getDefault().post(new BaseEvent("EVENT_UPDATE_ITEM", friendReq));
        }

        public void removeRequest(View view, NewFriendBean friendReq) {
            // Only posts a removal for the list; no IMService call is made and the status is left
            // as it was.
            RxBus.getDefault().post(new BaseEvent("EVENT_REMOVE_ITEM", friendReq));
        }
    }

    public static class ApplyClickHandler {
        //发送好友请求
        public void sendApply(View view, NewFriendBean result) {
            // Sends a request with a fixed greeting, marks the bean SENDED, and posts it so the
            // search result row is re-added with its new state.
            IMService.getInstance().sendFriendApply(UserSession.getInstance().getUserId(), result.userId.get(), "hello there");
            //更新状态
            result.status = FrdReq.SENDED;
            RxBus.getDefault().post(new BaseEvent("EVENT_UPDATE_SER_ITEM", result));
        }
    }

}
