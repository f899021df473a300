package com.dorraro.pinch.user;

import android.content.Context;
import android.content.Intent;

import com.torvinor.im.EnergyStatusChangeHandler;
import com.torvinor.im.IMService;
import com.torvinor.im.MutiChatRoomHandler;
import com.torvinor.im.NewVideoCallReceivedHandler;
import com.dorraro.pinch.app.PinchApplication;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.video.page.BaseVideoActivity;
import com.dorraro.pinch.video.page.VideoChatFriendActivity;
import com.dorraro.pinch.watching.ChatRoomDetailActivity;

import impb.Impb;

/**
 * @Description IM
 */

public class ImEventDispatcher implements
        EnergyStatusChangeHandler, NewVideoCallReceivedHandler, MutiChatRoomHandler.UserKickOutHandler {
    private Context appContext;

    /**
     * Runs on first getInstance(), so PinchApplication.instance must already be set by then.
     */
    private ImEventDispatcher() {
        init(PinchApplication.instance);
    }

    public static ImEventDispatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context appContext) {
        this.appContext = appContext;
        // Replaces any handler set before; only the last registered receiver gets these events.
        IMService.getInstance().setNewVideoCallReceivedHandler(this);
        IMService.getInstance().setEnergyStatusChangeHandler(this);
        IMService.getInstance().setUserKickOutHandler(this);
    }

    @Override
    public void onEnergyStatusChange(Impb.MsgEnergy energy) {
        // Subscribers match on this exact key string; renaming it silently stops delivery.
        RxBus.getDefault().post(new BaseEvent<>("home_user_energy_status_changed", energy));
    }

    /**
     * The account signed in elsewhere: signed out here as when the session can't be renewed.
     */
    @Override
    public void kicked(Impb.MsgUserKickout msg) {
        PinchApplication.instance.logout(true);
    }

    @Override
    public void onReceivedNewVideoCall(Impb.MsgVideoCall vedio) {

        //用于判断是否在聊天页面。。。如果在，回复不在线。
        if (ActivityTracker.getInstance().getCurrent() != null
                && (!(ActivityTracker.getInstance().getCurrent() instanceof BaseVideoActivity) && !(ActivityTracker
                .getInstance().getCurrent() instanceof ChatRoomDetailActivity))) {

            // The sender id is cast to int, so ids beyond the int range wrap around.
            Intent intent = VideoChatFriendActivity.actIntent(appContext, false, (int)
                    vedio.getSender(), vedio.getVcid());
            // Required because appContext is not an Activity; starting without it throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } else {
            // Sent when no activity is tracked or the user is already in a video or chat room
            // page: the call is declined with a false reply.
            IMService.getInstance().sendVCReply(UserSession.getInstance().getUserId(),
                    vedio.getSender(), false, vedio.getVcid(), null);
        }
    }

    /**
     * 内部类单例模式
     */
    private static class SingletonHolder {
        private static final ImEventDispatcher INSTANCE = new ImEventDispatcher();
    }
}
