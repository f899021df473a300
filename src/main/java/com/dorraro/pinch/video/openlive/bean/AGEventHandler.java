/*
 * Listener contract for engine events: MyEngineEventHandler calls every registered implementation
 * on joins, rejoins, connection interruption or loss, first decoded remote video and users going
 * offline.
 */
package com.dorraro.pinch.video.openlive.bean;

public interface AGEventHandler {

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onRejoinChannelSuccess(String channel, int uid, int elapsed);



    void onConnectionLost();

    void onConnectionInterrupted();

    void onUserOffline(int uid, int reason);

}
