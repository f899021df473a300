/*
 * Agora room event handler that ScreenShareManager.initEngine installs; only onUserOffline does
 * anything, and the other callbacks are empty.
 */
package com.dorraro.pinch.screenshare;

import com.dorraro.pinch.video.openlive.bean.ChatRoomEventHandler;

import io.agora.rtc.IRtcEngineEventHandler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RemoteUserOfflineHandler implements ChatRoomEventHandler {
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // observeOn moves the work onto the Android main thread, where UserOfflineConsumer can
        // stop sharing and finish an activity.
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(UserOfflineConsumer.create(uid));
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {

    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {

    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVloume) {

    }
}
