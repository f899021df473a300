/*
 * Process-wide singleton that captures the screen and feeds it to the Agora RtcEngine as an
 * external texture source. Callers first set a permission listener, then call startCapture to
 * build the capture pipeline and route frames to the engine. They next call initEngine to
 * configure the engine and applyScreenSize to size the frames, then startSharing to begin.
 * stopSharing and the sharing flag end and report the share. Capture start and failure become
 * calls on the permission listener.
 */
package com.dorraro.pinch.screenshare;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dorraro.pinch.app.PinchApplication;
import com.dorraro.pinch.screenshare.screen.ScreenFrame;
import com.dorraro.pinch.screenshare.screen.ScreenFrameListener;
import com.dorraro.pinch.screenshare.screen.ScreenFrameSource;
import com.dorraro.pinch.screenshare.screen.capture.ScreenCapture;
import com.dorraro.pinch.video.openlive.bean.ChatRoomEventHandler;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.AgoraVideoFrame;

/**
 * Function: 录屏管理类,直接与声网通讯
 */
public class ScreenShareManager {

    private RtcEngine rtcEngine;
    private ScreenCapture screenCapture;
    private ScreenFrameSource frameSource;
    private ScreenPermissionContract.PermissionCallback callback;
    private boolean sharing;

    private static class SingletonHolder {
        private static final ScreenShareManager INSTANCE = new ScreenShareManager();
    }

    public static ScreenShareManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public void setCaptureSize(int width, int height) throws IllegalArgumentException {
        // Non-positive sizes are silently ignored; frameSource has to exist already, so
        // startCapture must run first.
        if (width > 0 && height > 0) {
            frameSource.setSize(width, height);
        }
    }

    public void setListener(ScreenPermissionContract.PermissionCallback callback) {
        this.callback = callback;
    }

    public void startCapture(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The frame source and capture are built once and reused by later calls, so the first
        // activity's application context and screen density stay in use; the frame listener and
        // capture callback are replaced on every call.
        if (frameSource == null) {
            frameSource = new ScreenFrameSource();
        }
        if (screenCapture == null) {
            screenCapture = new ScreenCapture(activity.getApplicationContext(), frameSource, metrics.densityDpi);
        }

        screenCapture.frameOutput.setListener(new ScreenFrameListener() {
            public void pushFrame(ScreenFrame f) {
                // Frames that arrive before initEngine sets rtcEngine are dropped. Each pushed
                // frame carries the captured texture, its timestamp, width as stride, height,
                // transform and the frame source's EGL context.
                if (rtcEngine != null) {
                    AgoraVideoFrame vf = new AgoraVideoFrame();
                    vf.format = 11;
                    vf.timeStamp = f.timestamp;
                    vf.stride = f.size.width;
                    vf.height = f.size.height;
                    vf.textureID = f.textureId;
                    vf.syncMode = true;
                    vf.eglContext14 = frameSource.getEglContext();
                    vf.transform = f.transform;
                    rtcEngine.pushExternalVideoFrame(vf);
                }
            }

            @Override
            public void onFormatChanged(Object o) {
            }

            @Override
            public void onFrameAvailable(Object o) {
                pushFrame((ScreenFrame) o);
            }
        });

        screenCapture.setCallback(new ScreenCapture.Callback() {
            @Override
            public void onCaptureStarted() {
                // Capture start asks the listener for the audio permission, and capture failure
                // reports denial; with no listener set, as after clearListener, both are ignored.
                if (callback != null) {
                    callback.onRecordPermissionNeeded();
                }
            }

            @Override
            public void onCaptureFailed(int state) {
                if (callback != null) {
                    callback.onRecordPermissionDenied();
                }
                switch (state) {
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 设置分享屏幕的分辨率,较长的一边作为宽传入
     */
    public void applyScreenSize(Activity activity, boolean portrait) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int widthPixels = windowManager.getDefaultDisplay().getWidth();
        int heightPixels = windowManager.getDefaultDisplay().getHeight();
        // The longer side is always passed as width, e.g. a 1080x1920 portrait display gives
        // setCaptureSize(1920, 1080).
        if (widthPixels < heightPixels) {
            setCaptureSize(heightPixels, widthPixels);
        } else {
            setCaptureSize(widthPixels, heightPixels);
        }
    }

    public void initEngine(ChatRoomEventHandler chatRoomEventHandler) {
        // Makes sure the app's worker thread exists and its engine is ready, reading the engine
        // again after the ready call, then installs the room event handler on the worker thread's
        // event handler.
        if (PinchApplication.instance.getWorkerThread() == null) {
            PinchApplication.instance.initWorkerThread();
        }
        rtcEngine = PinchApplication.instance.getWorkerThread().getRtcEngine();
        if (rtcEngine == null) {
            PinchApplication.instance.getWorkerThread().ensureRtcEngineReadyLock();
        }
        rtcEngine = PinchApplication.instance.getWorkerThread().getRtcEngine();
        PinchApplication.instance.getWorkerThread().eventHandler().setChatRoomEventHandler(chatRoomEventHandler);
        rtcEngine.enableVideo();
        rtcEngine.enableAudio();
        // The external video source is enabled only when texture encoding is supported, which
        // matches the texture frames that pushFrame sends.
        if (rtcEngine.isTextureEncodeSupported()) {
            rtcEngine.setExternalVideoSource(true, true, true);
        }
        rtcEngine.enableDualStreamMode(false);
        rtcEngine.setEnableSpeakerphone(true);
        rtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
        rtcEngine.setVideoProfile(100, false);
        rtcEngine.setClientRole(1, null);
        rtcEngine.setChannelProfile(1);
    }

    public void clearListener() {
        this.callback = null;
    }

    public RtcEngine getRtcEngine() {
        // Lazily creates the worker thread and the engine when initEngine has not run yet.
        if (rtcEngine == null) {
            if (PinchApplication.instance.getWorkerThread() == null) {
                PinchApplication.instance.initWorkerThread();
            }
            rtcEngine = PinchApplication.instance.getWorkerThread().ensureRtcEngineReadyLock();
        }
        return getInstance().rtcEngine;
    }

    public void startSharing() {
        sharing = true;
        // screenCapture and rtcEngine must both exist, so startCapture and initEngine come first;
        // setting sharing makes CheckRecordActivity redirect straight to RecordSettingActivity.
        screenCapture.start();
        rtcEngine.muteLocalAudioStream(false);
    }

    public void stopSharing() {
        // The notification is cancelled on every call; the rest runs only while sharing, so a
        // repeated call leaves capture and audio untouched.
        ScreenShareNotifier.getInstance().cancel();
        if (sharing) {
            sharing = false;
            rtcEngine.muteLocalAudioStream(true);
            screenCapture.stop();
        }
    }

    public boolean isSharing() {
        return sharing;
    }
}
