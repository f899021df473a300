package io.agora.rtc;
// Stand-in for the Agora RTC SDK's RtcEngine (native video engine): keeps the handler, answers join and leave through it on its own event thread, and records every other setting.
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoCanvas;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RtcEngine {

    private static RtcEngine instance;

    private final HandlerThread eventThread = new HandlerThread("RtcEngine-events");
    private final Handler events;
    private final Map<String, Object> settings = new HashMap<>();
    private IRtcEngineEventHandler handler;
    private String channel;
    private long joinedAt;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
        eventThread.setDaemon(true);
        eventThread.start();
        events = new Handler(eventThread.getLooper());
    }

    /**
     * One engine per process: a second create hands the existing engine the new handler.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (instance == null) {
            instance = new RtcEngine(handler);
        } else {
            instance.handler = handler;
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.eventThread.quit();
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static String getSdkVersion() {
        return "2.0.0";
    }

    /**
     * Returns 0 at once; onJoinChannelSuccess follows on the event thread, with a uid the engine
     * picks when optionalUid is 0.
     */
    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        final long start = SystemClock.elapsedRealtime();
        // With optionalUid 0 this stub picks a uid from 1 to Integer.MAX_VALUE - 1 itself, so it
        // is never negative, where the real SDK has its server assign one.
        final int uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        channel = channelName;
        joinedAt = start;
        // Success is reported without contacting any server, unlike the real engine; token and
        // optionalInfo are ignored.
        events.post(() -> handler.onJoinChannelSuccess(channelName, uid, (int) (SystemClock.elapsedRealtime() - start)));
        return 0;
    }

    /**
     * Returns 0 at once; when in a channel, onLeaveChannel follows on the event thread.
     */
    public int leaveChannel() {
        if (channel != null) {
            final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
            channel = null;
            events.post(() -> handler.onLeaveChannel(stats));
        }
        return 0;
    }

    private int set(String name, Object value) {
        settings.put(name, value);
        return 0;
    }

    public int enableVideo() {
        return set("video", true);
    }

    public int disableVideo() {
        return set("video", false);
    }

    public int enableAudio() {
        return set("audio", true);
    }

    public int disableAudio() {
        return set("audio", false);
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return set("audioVolumeIndication", new int[]{interval, smooth});
    }

    public int enableDualStreamMode(boolean enabled) {
        return set("dualStreamMode", enabled);
    }

    public boolean isTextureEncodeSupported() {
        // Fixed true in this stub, whatever the device supports.
        return true;
    }

    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) {
        set("externalVideoSource", new boolean[]{enable, useTexture, pushMode});
    }

    public boolean pushExternalVideoFrame(AgoraVideoFrame frame) {
        // The frame is discarded; the result is true once setExternalVideoSource was called, even
        // with enable false.
        return settings.containsKey("externalVideoSource");
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return set("muteAllRemoteAudioStreams", muted);
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return set("muteAllRemoteVideoStreams", muted);
    }

    public int muteLocalAudioStream(boolean muted) {
        return set("muteLocalAudioStream", muted);
    }

    public int muteLocalVideoStream(boolean muted) {
        return set("muteLocalVideoStream", muted);
    }

    public int setAudioProfile(int profile, int scenario) {
        return set("audioProfile", new int[]{profile, scenario});
    }

    public int setChannelProfile(int profile) {
        return set("channelProfile", profile);
    }

    public int setClientRole(int role, String permissionKey) {
        // permissionKey is ignored in this stub.
        return set("clientRole", role);
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return set("defaultAudioRoutetoSpeakerphone", defaultToSpeaker);
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return set("speakerphone", enabled);
    }

    public int setParameters(String parameters) {
        return set("parameters", parameters);
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        return set("remoteVideoStreamType:" + uid, streamType);
    }

    public int setSpeakerphoneVolume(int volume) {
        return set("speakerphoneVolume", volume);
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return set("videoProfile", new Object[]{profile, swapWidthAndHeight});
    }

    public int setVideoQualityParameters(boolean preferFrameRateOverImageQuality) {
        return set("videoQualityParameters", preferFrameRateOverImageQuality);
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return set("localVideo", canvas);
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return set("remoteVideo:" + canvas.uid, canvas);
    }

    public int startPreview() {
        return set("preview", true);
    }

    public int stopPreview() {
        return set("preview", false);
    }

    public int switchCamera() {
        // Only flips a recorded flag and no camera changes; the first call records false, since no
        // flag is set yet.
        return set("frontCamera", Boolean.FALSE.equals(settings.get("frontCamera")));
    }
}
