/*
 * Runs the RTC engine on its own Looper thread. Most public engine methods check the calling
 * thread: off the worker, they pack their arguments into a Message for WorkerThreadHandler, which
 * calls the same method again on the worker thread, where it runs directly. run() prepares the
 * looper, creates the handler and the engine, then sets mReady, so callers must wait for
 * waitForReady() before posting. The worker and its callers share mEngineConfig (uid, channel,
 * role) and isPreviewing. exit() quits the looper and detaches the handler.
 */
package com.dorraro.pinch.video.openlive.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.SurfaceView;

import com.faceunity.FUManager;
import com.dorraro.pinch.R;
import com.dorraro.pinch.util.Constant;
import com.dorraro.pinch.video.preprocessing.VideoPreProcessing;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.videoprp.AgoraYuvEnhancer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WorkerThread extends Thread {

    private static final Logger log = LoggerFactory.getLogger(WorkerThread.class);

    private static final int ACTION_WORKER_THREAD_QUIT = 0X1010; // quit this thread

    private static final int ACTION_WORKER_JOIN_CHANNEL = 0X2010; // join channel
    private static final int ACTION_WORKER_LEAVE_CHANNEL = 0X2011; // leave channel
    private static final int ACTION_WORKER_CONFIG_ENGINE = 0X2012; // configurations

    private static final int ACTION_WORKER_PREVIEW = 0X2014;

    /**
     * Both codes are dispatched by WorkerThreadHandler's switch; their values only need to differ
     * from the other action codes.
     */
    private static final int ACTION_SETUP_LOCAL_VIDEO_CANVAS = 3002;
    private static final int ACTION_WORKER_RTC_LEAVE_CHANNEL = 3001;

    /**
     * Written only by preview() on the worker thread, so a caller that reads it right after
     * posting a preview request still sees the previous value.
     */
    public boolean isPreviewing;

    private final MyEngineEventHandler mEngineEventHandler;

    private final Context mContext;

    private EngineConfig mEngineConfig;
    private RtcEngine mRtcEngine;

    private VideoPreProcessing videoPreProcessing;

    private WorkerThreadHandler mWorkerHandler;

    /**
     * Set true at the end of run(), once the handler and engine exist, and set back to false in
     * exit().
     */
    private boolean mReady;

    private AgoraYuvEnhancer mVideoEnhancer = null;


    /**
     * Static helper that reads the platform's secure ANDROID_ID; it does not touch any worker
     * state.
     */
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Polls every 20 ms until run() has finished setup. An interrupt is only printed and polling
     * goes on, so this returns only once the worker is ready. The posting paths dereference
     * mWorkerHandler, which is null before run().
     */
    public final void waitForReady() {
        while (!mReady) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            log.debug("wait for " + WorkerThread.class.getSimpleName());
        }
    }

    /**
     * Runs on the creating thread and creates no engine. The uid comes from default shared
     * preferences and is 0 when the key is absent, and the event handler gets the same config
     * object.
     */
    public WorkerThread(Context context) {
        mContext = context;

        mEngineConfig = new EngineConfig();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        mEngineConfig.mUid = pref.getInt("pOCXx_uid", 0);

        mEngineEventHandler = new MyEngineEventHandler(mContext, mEngineConfig);
    }

    public MyEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    public final EngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    public final void joinChannel(String token, String channel, int optionalUid) {
        if (Thread.currentThread() != this) {
            log.warn("joinChannel() - worker thread asynchronously " + channel + " " + optionalUid);

            Message envelop = new Message();
            envelop.what = ACTION_WORKER_JOIN_CHANNEL;
            // The argument order here must match the indices the handler casts back. optionalUid
            // is boxed to Integer.
            envelop.obj = new Object[]{token,channel, optionalUid};

            mWorkerHandler.sendMessage(envelop);

            return;
        }

        // Creates the engine if needed, because joinChannel can reach the worker before any
        // earlier call has created it.
        ensureRtcEngineReadyLock();


        mRtcEngine.joinChannel(token, channel, "OpenLive", optionalUid);
        mEngineConfig.mChannel = channel;
        // Runs after the join, so face items are loaded only when no VideoPreProcessing exists
        // yet.
        enablePreProcessor();
        log.debug("joinChannel " + channel + " " + optionalUid);
    }

    public final void allLeaveChannel(String tag) {
        if (Thread.currentThread() != this) {
            log.warn("allLeaveChannel() - worker thread asynchronously " + tag);

            Message envelop = new Message();
            envelop.what = ACTION_WORKER_LEAVE_CHANNEL;
            envelop.obj = tag;

            mWorkerHandler.sendMessage(envelop);

            return;
        }

        // Leaving is skipped when there is no engine, but the face items and the config are still
        // torn down.
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }

        disablePreProcessor();

        // Captured before reset() so that the log reports the role that was in effect when
        // leaving.
        int oldRole = mEngineConfig.mClientRole;
        mEngineConfig.reset();
        log.debug("allLeaveChannel " + tag + " " + oldRole);
    }

    public final void configEngine(int clientRole, int videoProfile, int channelProfile,boolean swap) {
        if (Thread.currentThread() != this) {
            log.warn("configEngine() - worker thread asynchronously " + clientRole + " " + videoProfile+" swap : "+swap);

            Message envelop = new Message();
            envelop.what = ACTION_WORKER_CONFIG_ENGINE;
            // The ints and the boolean are boxed. The handler casts them back as Integer and
            // Boolean, and they are unboxed into this method's primitive parameters.
            envelop.obj = new Object[]{clientRole, videoProfile,channelProfile,swap};

            mWorkerHandler.sendMessage(envelop);

            return;
        }

        ensureRtcEngineReadyLock();

        // The role and profile are stored in the shared config before the engine calls.
        // setPreParameters later reads mClientRole.
        mEngineConfig.mClientRole = clientRole;

        mEngineConfig.mVideoProfile = videoProfile;

        mRtcEngine.setVideoProfile(mEngineConfig.mVideoProfile,swap);

        //角色 ：旁听/讨论
        log.error("setClientRole "+ clientRole + "/" + videoProfile+" swap : "+swap);
        mRtcEngine.setClientRole(clientRole,"");
        mRtcEngine.setChannelProfile(channelProfile);
        mRtcEngine.setAudioProfile(Constants.AUDIO_PROFILE_DEFAULT,1);
    }

    /**
     * Runs on whichever thread calls it; it is never posted. The engine singleton is destroyed and
     * both references are cleared, so the next ensureRtcEngineReadyLock creates a fresh engine and
     * the next enablePreProcessor builds a new VideoPreProcessing.
     */
    public void releaseRtcEngine() {
        if (mRtcEngine != null) {
            RtcEngine.destroy();
        }
        mRtcEngine = null;
        videoPreProcessing = null;
    }

    public final void preview(boolean start, SurfaceView view, int uid , boolean swap) {
        if (Thread.currentThread() != this) {
            // Masking with 0xFFFFFFFFL logs the uid as unsigned; for example, -1 prints as
            // 4294967295.
            log.error("preview() - worker thread asynchronously " + start + " : " + view + " " + (uid & 0xFFFFFFFFL));

            Message envelop = new Message();
            envelop.what = ACTION_WORKER_PREVIEW;
            envelop.obj = new Object[]{start, view, uid, swap};
            mWorkerHandler.sendMessage(envelop);

            return;
        }

        // Only swap == true guarantees an engine here. With swap false, the engine must already
        // exist before this runs.
        if (swap) {
            ensureRtcEngineReadyLock();
        }

        if (start && view != null) {
            mRtcEngine.setupLocalVideo(new VideoCanvas(view, Constants.RENDER_MODE_HIDDEN, uid));
            // isPreviewing becomes true only when startPreview returns 0. Any other return value
            // leaves it false.
            isPreviewing = mRtcEngine.startPreview() == 0;
        } else {
            mRtcEngine.stopPreview();
            isPreviewing = false;
        }
    }


    /**
     * Idempotent while videoPreProcessing is non-null. disablePreProcessor destroys the face items
     * but keeps this object, so items are reloaded only after releaseRtcEngine has nulled it.
     */
    public final void enablePreProcessor() {
        if(videoPreProcessing == null){
            videoPreProcessing = new VideoPreProcessing();
            videoPreProcessing.enablePreProcessing(true);
            FUManager.getInstance(mContext).loadItems();
        }
    }

    public final void disablePreProcessor() {
        FUManager.getInstance(mContext).destroyItems();
    }

    public final void exit() {
        if (Thread.currentThread() != this) {
            log.warn("exit() - exit app thread asynchronously");
            mWorkerHandler.sendEmptyMessage(ACTION_WORKER_THREAD_QUIT);
            return;
        }

        if (mWorkerHandler != null) {
            // Pending messages are dropped before quitting, so queued joins or previews do not run
            // after exit.
            mWorkerHandler.removeCallbacksAndMessages(null);
        }

        mReady = false;
        mVideoEnhancer = null;

        log.debug("exit() > start");
        // This is the worker's own looper, because this branch only runs on the worker thread.
        Looper.myLooper().quit();
        // Clearing the handler's back reference makes any message delivered later be logged and
        // ignored.
        mWorkerHandler.release();
        log.debug("exit() > end");
    }

    /**
     * Same as allLeaveChannel except that the face items stay loaded.
     */
    public final void rtcLeaveChannel() {
        if (Thread.currentThread() != this) {

            Message envelop = new Message();
            envelop.what = ACTION_WORKER_RTC_LEAVE_CHANNEL;
            mWorkerHandler.sendMessage(envelop);

            return;
        }

        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }

        mEngineConfig.reset();
    }

    @Override
    public void run() {
        log.trace("start to run");

        Looper.prepare();

        mWorkerHandler = new WorkerThreadHandler(this);

        // The engine is created on the worker thread before mReady is set, so a caller returning
        // from waitForReady can rely on it.
        ensureRtcEngineReadyLock();

        mReady = true;

        // enter thread looper
        Looper.loop();
    }

    // creates the rtc engine on first use, then applies the mirror parameter
    public RtcEngine ensureRtcEngineReadyLock() {
        if (mRtcEngine == null) {
            String appId = mContext.getString(R.string.private_app_id);
            try {
                // A creation failure is logged and rethrown as a RuntimeException on whichever
                // thread called this.
                mRtcEngine = RtcEngine.create(mContext, appId, MyEngineEventHandler.mRtcEventHandler);
            } catch (Exception e) {
                log.error(Log.getStackTraceString(e));

                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));

            }
            // These defaults apply only when the engine is created. A later configEngine call can
            // override the channel profile.
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            mRtcEngine.enableVideo();
            mRtcEngine.enableDualStreamMode(true);
        }
        // Runs on every call, even when the engine already existed.
        setParameters(true);
        return mRtcEngine;
    }

    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    public void setupRemoteVideo(VideoCanvas canvas) {
        if (mRtcEngine != null) {
            mRtcEngine.setupRemoteVideo(canvas);
        }
    }

    public void setParameters(boolean set) {
        if (mRtcEngine != null) {

            // Builds a JSON parameter string; for example, set == true gives
            // {"che.video.enableRemoteViewMirror":true}. It is a no-op while no engine exists.
            mRtcEngine.setParameters("{\"che.video.enableRemoteViewMirror\":" + set + "}");

        }
    }

    /**
     * Runs on the calling thread. The enhancer is created and started only for a broadcaster when
     * Constant.PRP_ENABLED is on. The values are always stored in Constant, and they are applied
     * whenever an enhancer exists, including one created by an earlier call.
     */
    public final void setPreParameters(float lightness, float smoothness) {

        if(mEngineConfig.mClientRole == Constants.CLIENT_ROLE_BROADCASTER && Constant.PRP_ENABLED) {
            if(mVideoEnhancer == null) {
                mVideoEnhancer = new AgoraYuvEnhancer(mContext);
            }

            mVideoEnhancer.StartPreProcess();
        }

        Constant.PRP_DEFAULT_LIGHTNESS = lightness;
        Constant.PRP_DEFAULT_SMOOTHNESS = smoothness;
        if(mVideoEnhancer != null){
            mVideoEnhancer.SetLighteningFactor(Constant.PRP_DEFAULT_LIGHTNESS);
            mVideoEnhancer.SetSmoothnessFactor(Constant.PRP_DEFAULT_SMOOTHNESS);
        }

    }


    public final void setupLocalVideoCanvas(VideoCanvas videoCanvas) {
        if (Thread.currentThread() != this) {

            Message envelop = new Message();
            envelop.what = ACTION_SETUP_LOCAL_VIDEO_CANVAS;
            envelop.obj = new Object[]{videoCanvas};
            mWorkerHandler.sendMessage(envelop);

            return;
        }

        // On the worker thread this requires an existing engine; nothing here creates one.
        mRtcEngine.setupLocalVideo(videoCanvas);
    }

    /**
     * Created inside run(), so the Handler binds to the worker's looper and handleMessage always
     * runs on the worker thread.
     */
    private static final class WorkerThreadHandler extends Handler {

        private WorkerThread mWorkerThread;

        WorkerThreadHandler(WorkerThread thread) {
            this.mWorkerThread = thread;
        }

        public void release() {
            mWorkerThread = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.mWorkerThread == null) {
                log.warn("handler is already released! " + msg.what);
                return;
            }


            switch (msg.what) {
                case ACTION_WORKER_THREAD_QUIT: {
                    mWorkerThread.exit();
                    break;
                }
                case ACTION_WORKER_JOIN_CHANNEL: {
                    Object[] data = (Object[]) msg.obj;
                    // data[2] holds a boxed Integer, and the (int) cast unboxes it.
                    mWorkerThread.joinChannel((String)data[0],(String)data[1], (int)data[2]);
                    break;
                }

                case ACTION_WORKER_RTC_LEAVE_CHANNEL:
                    mWorkerThread.rtcLeaveChannel();
                    break;

                case ACTION_WORKER_LEAVE_CHANNEL: {
                    String channel = (String) msg.obj;
                    mWorkerThread.allLeaveChannel(channel);
                    break;
                }

                case ACTION_WORKER_PREVIEW: {
                    Object[] data = (Object[]) msg.obj;
                    mWorkerThread.preview((boolean) data[0],(SurfaceView) data[1], (int) data[2],(boolean)data[3]);
                    break;
                }
                case ACTION_WORKER_CONFIG_ENGINE: {
                    Object[] data = (Object[]) msg.obj;
                    mWorkerThread.configEngine((Integer) data[0], (Integer) data[1],(Integer) data[2],(Boolean) data[3]);
                    break;
                }

                case ACTION_SETUP_LOCAL_VIDEO_CANVAS: {
                    Object[] data = (Object[]) msg.obj;
                    mWorkerThread.setupLocalVideoCanvas((VideoCanvas) data[0]);
                    break;
                }

            }
        }
    }


}
