/*
 * Listener contract for the single chat-room handler held by MyEngineEventHandler. Besides join,
 * offline and first remote video, only this interface receives mute changes and speaker volume
 * reports.
 */
package com.dorraro.pinch.video.openlive.bean;

import io.agora.rtc.IRtcEngineEventHandler;

public interface ChatRoomEventHandler {

  void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

  void onJoinChannelSuccess(String channel, int uid, int elapsed);

  void onUserMuteVideo(int uid, boolean muted);

  void onUserMuteAudio(int uid, boolean muted);

  void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

  void onUserOffline(int uid, int reason); // 用户离线
}
