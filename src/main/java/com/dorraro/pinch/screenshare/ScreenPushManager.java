/*
 * Process-wide singleton around Tencent's TXLivePusher that pushes the screen over RTMP.
 * initPusher stores the activity as context, stops any earlier push and builds a muted pusher.
 * startPush then registers this object as push listener, starts the stream and screen capture, and
 * sets the running and paused flags that RecordSettingActivity reads. Push events drive the UI: a
 * connect event opens RecordSettingActivity, and network errors stop the push.
 */
package com.dorraro.pinch.screenshare;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.torvinor.im.GlobalContext;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.dorraro.pinch.util.L;
import com.dorraro.pinch.util.StorageUtils;
import com.dorraro.pinch.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;

/**
 * Function: 腾讯视频推流代理类
 */

public class ScreenPushManager implements ITXLivePushListener {

    private Context context;

    private TXLivePusher pusher;
    private TXLivePushConfig pushConfig;

    /**
     * Resolution constant passed to TXLivePushConfig in initPusher; customModeType is a bit mask
     * into which startPcmStreaming ORs bit 0.
     */
    private int videoResolution = 4;
    private int customModeType = 0;

    /**
     * Volatile because stopPush and the PCM thread body read and write these flags from different
     * threads.
     */
    private volatile boolean running;
    private volatile Thread pushThread;
    private volatile boolean paused;


    private static class SingletonHolder {
        private static final ScreenPushManager INSTANCE = new ScreenPushManager();
    }

    public static ScreenPushManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void startPcmStreaming() {
        // Configures mono 44100 Hz PCM and sets bit 0 of the mode mask; the OR keeps the bit set
        // across repeated calls, e.g. 0 becomes 1 and stays 1.
        pushConfig.setAudioSampleRate(44100);
        pushConfig.setAudioChannels(1);
        customModeType |= 1;
        pushConfig.setCustomModeType(customModeType);
        pusher.setConfig(pushConfig);

        // The thread body returns at once when running is false; otherwise it recreates an empty
        // dump.pcm in the temp record directory.
        pushThread = new Thread() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                try {

                    File audioDir = new File(StorageUtils.getTempCompress(context) + "/record");
                    if (!audioDir.exists()) {
                        audioDir.mkdirs();
                    }
                    File audioFile = new File(audioDir.getAbsolutePath(), "dump.pcm");
                    if (audioFile.exists()) {
                        audioFile.delete();
                    }
                    audioFile.createNewFile();
                    // While running, it reads the file in 2048-byte chunks and sends a chunk only
                    // when it was filled completely, sleeping 10 ms between sends; a short read
                    // ends the inner loop, and the file is reopened from the start.
                    while (running) {
                        if (audioFile.exists()) {
                            FileInputStream fs = new FileInputStream(audioFile);
                            byte[] buffer = new byte[2048];
                            int read = 0;
                            while ((read = fs.read(buffer)) != -1 && buffer.length == read && running) {
                                pusher.sendCustomPCMData(buffer);
                                sleep(10, 0);
                            }
                            fs.close();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


    }


    /**
     * 初始化推流
     *
     * @param activity 上下文
     */
    public void initPusher(Activity activity) {
        this.context = activity;
        // Stops any pusher left from an earlier call before the field is replaced; on the first
        // call pusher is null and nothing happens.
        stopPush();
        pusher = new TXLivePusher(activity);
        pushConfig = new TXLivePushConfig();
        pushConfig.setVideoResolution(videoResolution);
        pusher.setConfig(pushConfig);
        // Zero mic volume plus mute keeps microphone audio out of the push.
        pusher.setMicVolume(0.0f);
        //屏蔽音频采集
        pusher.setMute(true);
    }

    /**
     * 开启推流
     *
     * @param rtmpPushUrl rtmp推流地址
     */
    public void startPush(String rtmpPushUrl) {
        // Without a prior initPusher the pusher is null, so the call does nothing and running
        // stays false.
        if (pusher != null) {
            pusher.setPushListener(this);
            pusher.setConfig(pushConfig);
            pusher.startPusher(rtmpPushUrl);
            pusher.startScreenCapture();
            running = true;
            paused = false;
            startPcmStreaming();
        }
    }

    /**
     * 暂停推流
     */
    public void pausePush() {
        if (pusher != null) {
            paused = true;
            pusher.pausePusher();
            pusher.pauseBGM();
        }
    }

    /**
     * 恢复推流
     */
    public void resumePush() {
        if (pusher != null) {
            paused = false;
            pusher.resumePusher();
            pusher.resumeBGM();
        }
    }

    public void stopPush() {
        if (pusher != null) {
            // Clearing running ends the PCM loop and makes isRunning false, so the settings
            // screen's back key finishes normally again.
            running = false;
            paused = true;
            pusher.stopPusher();
            pusher.stopBGM();
            pusher.stopScreenCapture();
            pusher.setPushListener(null);
            if (pushThread != null) {
                pushThread.interrupt();
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        String str = "status, CPU:" + bundle.getString("CPU_USAGE") +
                ", RES:" + bundle.getInt("VIDEO_WIDTH") + "*" + bundle.getInt("VIDEO_HEIGHT") +
                ", SPD:" + bundle.getInt("NET_SPEED") + "Kbps" +
                ", FPS:" + bundle.getInt("VIDEO_FPS") +
                ", ARA:" + bundle.getInt("AUDIO_BITRATE") + "Kbps" +
                ", VRA:" + bundle.getInt("VIDEO_BITRATE") + "Kbps";
        Log.d("debug_ScreenShare", str);
    }

    @Override
    public void onPushEvent(int e, Bundle bundle) {
        L.e("debug_ScreenShareTencentManag", "307行,onPushEvent  = " + e + "   " + bundle.getString("EVT_MSG"));
        // Event 1002 shows a toast and opens RecordSettingActivity unless it is already on top.
        // Event 1101 only warns. Events -1307, -1308 and -1309 stop the push, with the toast shown
        // on the global context. Event 1103 sets hardware acceleration to 0 and reapplies the
        // config.
        if (e == 1002) {
            ToastUtils.showShort(context, "连接成功");
            RecordSettingActivity.launch(context);
        } else if (e == 1101) {
            ToastUtils.showShort(context, "网络质量很差，观众端已经出现了卡顿");
        } else if (e == -1307 || e == -1309 || e == -1308) {
            //推流出错,停止推流
            ToastUtils.showShort(GlobalContext.context, "网络连接异常");
            stopPush();
        } else if (e == 1103) {
            pushConfig.setHardwareAcceleration(0);
            pusher.setConfig(pushConfig);
        }
    }
}
