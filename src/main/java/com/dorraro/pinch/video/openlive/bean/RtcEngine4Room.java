/*
 * Owns the app's single Agora RtcEngine and its setup. Callers get the singleton from getInstance;
 * then one of three init methods creates the engine with MyEngineEventHandler's shared callback.
 * init(Context) rebuilds a video engine with role 1, init(Context, int) reuses any existing engine
 * and reconfigures video for the given role, and init4Game rebuilds an audio-only engine.
 * getRtcEngine builds the engine on demand through the role-2 path. release clears the engine and
 * the preprocessor so the next call starts fresh.
 */
package com.dorraro.pinch.video.openlive.bean;

import android.content.Context;
import android.util.Log;

import com.faceunity.FUManager;
import com.dorraro.pinch.R;
import com.dorraro.pinch.util.Constant;
import com.dorraro.pinch.video.preprocessing.VideoPreProcessing;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RtcEngine4Room {

  private EngineConfig mEngineConfig;
  private MyEngineEventHandler mEngineEventHandler;
  private ChatRoomEventHandler mChatRoomEventHandler;

  private static RtcEngine4Room instance;

  private static final Logger log = LoggerFactory.getLogger(RtcEngine4Room.class);
  RtcEngine mRtcEngine;
  VideoPreProcessing videoPreProcessing;
  int previewStatus;

  /**
   * Creates the single instance lazily on the first call; the private constructor blocks any other
   * creation.
   */
  public static RtcEngine4Room getInstance() {
    if (instance == null) {
      synchronized (RtcEngine4Room.class) {
        if (instance == null) {
          instance = new RtcEngine4Room();
        }
      }
    }
    return instance;
  }

  private RtcEngine4Room() {
  }

  public RtcEngine getRtcEngine(Context context) {
    log.debug(" call getRtcEngine ");
    if (mRtcEngine == null) {
      // A missing engine is built through init(context, 2), so the first caller gets a role-2
      // video setup. Volume reporting is then re-enabled on every call, at 200 ms intervals with
      // smoothing factor 3.
      init(context, 2);
    }
    mRtcEngine.enableAudioVolumeIndication(200, 3);
    return mRtcEngine;
  }

  public void resetClientRole(int clientRole) {
    mRtcEngine.setClientRole(clientRole, "");
  }

  public void init(Context context) {
    // Destroys any existing engine first, so each call replaces the engine instead of reusing it,
    // unlike init(Context, int).
    if (mRtcEngine != null) {
      RtcEngine.destroy();
      mRtcEngine = null;
    }
    if (mRtcEngine == null) {
      mEngineEventHandler = new MyEngineEventHandler(context, mEngineConfig);
      String appId = context.getString(R.string.private_app_id);
      try {
        mRtcEngine = RtcEngine.create(context, appId, mEngineEventHandler.mRtcEventHandler);
      } catch (Exception e) {
        log.error(Log.getStackTraceString(e));
      }
    }
    mRtcEngine.setChannelProfile(0);
    mRtcEngine.enableVideo();
    // A new EngineConfig must exist before configEngine, which writes the role and video profile
    // into it.
    mEngineConfig = new EngineConfig();
    configEngine(1, false);
    mRtcEngine.enableDualStreamMode(true);
  }

  public void init(Context context, int role) {
    // Reuses an existing engine, so a repeat call only reapplies profile 1, video, role and
    // mirroring.
    if (mRtcEngine == null) {
      mEngineEventHandler = new MyEngineEventHandler(context, mEngineConfig);
      String appId = context.getString(R.string.private_app_id);
      try {
        mRtcEngine = RtcEngine.create(context, appId, mEngineEventHandler.mRtcEventHandler);
      } catch (Exception e) {
        log.error(Log.getStackTraceString(e));
      }
    }
    mRtcEngine.setChannelProfile(1);
    mRtcEngine.enableVideo();
    mEngineConfig = new EngineConfig();
    configEngine(role, true);
    mRtcEngine.enableDualStreamMode(true);
  }

  public void init4Game(Context context) {
    if (mRtcEngine != null) {
      RtcEngine.destroy();
      mRtcEngine = null;
    }
    if (mRtcEngine == null) {
      mEngineEventHandler = new MyEngineEventHandler(context, mEngineConfig);
      String appId = context.getString(R.string.private_app_id);
      try {
        mRtcEngine = RtcEngine.create(context, appId, mEngineEventHandler.mRtcEventHandler);
      } catch (Exception e) {
        log.error(Log.getStackTraceString(e));
      }
    }
    // Channel profile 2 runs with video off and audio on. configEngine is not called, so role,
    // video profile and remote mirroring are not set here.
    mRtcEngine.setChannelProfile(2);
    mRtcEngine.disableVideo();
    mRtcEngine.enableAudio();
    mRtcEngine.setSpeakerphoneVolume(2);


    mEngineConfig = new EngineConfig();
  }

  public final void configEngine(int clientRole, boolean localMirror) {
    mEngineConfig.mClientRole = clientRole;
    // Always takes the fifth entry of Constant.VIDEO_PROFILES, whatever the role.
    mEngineConfig.mVideoProfile = Constant.VIDEO_PROFILES[4];
    mRtcEngine.setVideoProfile(mEngineConfig.mVideoProfile, localMirror);
    mRtcEngine.setClientRole(clientRole, "");
    mRtcEngine.setAudioProfile(0, 1);
    // Remote view mirroring is switched on in every configuration, whatever localMirror is.
    setParameters(true);
  }

  public void setParameters(boolean mirror) {
    if (mRtcEngine != null) {
      // Builds the JSON parameter text; for mirror true it sends
      // {"che.video.enableRemoteViewMirror":true}. Nothing happens when no engine exists.
      mRtcEngine.setParameters("{\"che.video.enableRemoteViewMirror\":" + (mirror) + "}");
    }
  }

  public MyEngineEventHandler getEngineEventHandler() {
    return mEngineEventHandler;
  }

  public void setupRemoteVideo(VideoCanvas canvas) {
    if (mRtcEngine != null) {
      mRtcEngine.setupRemoteVideo(canvas);
    }
  }

  public final void enablePreProcessor(Context context) {
    // Runs once: later calls do nothing until release clears videoPreProcessing, after which the
    // FUManager items are loaded again.
    if (videoPreProcessing == null) {
      videoPreProcessing = new VideoPreProcessing();
      videoPreProcessing.enablePreProcessing(true);
      FUManager.getInstance(context).loadItems();
    }
  }

  public void stopEngine() {
    if (mRtcEngine != null) {
      mRtcEngine.stopPreview();
    }
  }

  public void startPreview(Context context) {
    previewStatus = getRtcEngine(context).startPreview();
    // The takeUntil check also requires a tick index above 2, so retries continue at least through
    // the fourth tick, about 8 seconds in. They stop at the first later tick that sees
    // previewStatus 0.
    if (previewStatus < 0) {
      // retry every 2 seconds until the preview has started
      Observable.interval(2, TimeUnit.SECONDS).takeUntil(aLong -> previewStatus == 0 && aLong > 2).observeOn(AndroidSchedulers.mainThread())
          .subscribe(aLong -> {
            previewStatus = getRtcEngine(context).startPreview();
          });
    }
  }

  public final void rtcLeaveChannel() {
    if (mRtcEngine != null) {
      mRtcEngine.leaveChannel();
    }
    // Only the channel name is cleared; role and profiles remain for the next join.
    mEngineConfig.reset();
  }

  public void release() {
    if (mRtcEngine != null) {
      try {
        // Any exception from destroy is swallowed; the fields below are cleared either way.
        RtcEngine.destroy();
      } catch (Exception e) {
      }
    }
    mRtcEngine = null;
    videoPreProcessing = null;
  }

  public void setChatRoomEventHandler(ChatRoomEventHandler handler) {
    mChatRoomEventHandler = handler;
    // Forwards to the event handler created in an init method, so an init must have run before
    // this call.
    mEngineEventHandler.setChatRoomEventHandler(handler);
  }
}
