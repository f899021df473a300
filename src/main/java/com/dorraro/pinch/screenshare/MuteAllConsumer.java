/*
 * RxJava Consumer bound to one RtcEngine; it ignores the value it receives, and each accept
 * silences remote video and audio, mutes the local audio stream and disables audio altogether.
 */
package com.dorraro.pinch.screenshare;

import io.agora.rtc.RtcEngine;
import io.reactivex.functions.Consumer;

final class MuteAllConsumer implements Consumer {

    private final RtcEngine rtcEngine;

    private MuteAllConsumer(RtcEngine rtcEngine) {
        this.rtcEngine = rtcEngine;
    }

    public static Consumer create(RtcEngine rtcEngine) {
        return new MuteAllConsumer(rtcEngine);
    }

    @Override
    public void accept(Object o) throws Exception {
        rtcEngine.muteAllRemoteVideoStreams(true);
        rtcEngine.muteAllRemoteAudioStreams(true);
        rtcEngine.muteLocalAudioStream(true);
        rtcEngine.disableAudio();
    }
}
