package com.tencent.rtmp;
// Stand-in for Tencent LiteAV's TXLivePusher (native RTMP pusher): startPusher reports "connected" and "push begun" to the listener on the main thread; the rest record their state.
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TXLivePusher {
    private final Handler main = new Handler(Looper.getMainLooper());
    private TXLivePushConfig config;
    private ITXLivePushListener listener;
    private String url;
    private boolean paused;
    private boolean screenCapture;
    private boolean mute;
    private float micVolume = 1f;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public int startPusher(String url) {
        this.url = url;
        // Unlike the real pusher, no server is contacted: both events are posted at once, whatever
        // the url.
        event(1001, "已经连接推流服务器");
        event(1002, "已经与服务器握手完毕,开始推流");
        return 0;
    }

    private void event(final int event, String message) {
        final Bundle param = new Bundle();
        param.putString("EVT_MSG", message);
        param.putLong("EVT_TIME", System.currentTimeMillis());
        main.post(() -> {
            if (listener != null && url != null) {
                listener.onPushEvent(event, param);
            }
        });
    }

    public void stopPusher() {
        url = null;
    }

    public void pausePusher() {
        paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    public void startScreenCapture() {
        screenCapture = true;
    }

    public void stopScreenCapture() {
        screenCapture = false;
    }

    public int sendCustomPCMData(byte[] pcm) {
        // The pcm data is discarded; only the started and paused state decide the result.
        return url != null && !paused ? 0 : -1;
    }

    public boolean setMicVolume(float volume) {
        micVolume = volume;
        return true;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean pauseBGM() {
        return true;
    }

    public boolean resumeBGM() {
        return true;
    }

    public boolean stopBGM() {
        return true;
    }
}
