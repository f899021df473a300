/*
 * Fans Agora RTC engine callbacks out to app listeners. One static IRtcEngineEventHandler receives
 * every engine event, logs it, and forwards selected events first to a static list of
 * AGEventHandler listeners and then to a single ChatRoomEventHandler. Both targets are static, so
 * listeners registered through one instance stay registered when a new instance is built, and the
 * last chat-room handler set through any instance wins. Events that only log, or do nothing, are
 * not passed on.
 */
package com.dorraro.pinch.video.openlive.bean;

import android.content.Context;
import android.util.Log;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyEngineEventHandler {

  /**
   * Plain ArrayList guarded by its own lock; callbacks on the engine thread loop over a copy taken
   * under that lock.
   */
  private static final ArrayList<AGEventHandler> mEventHandlerList = new ArrayList<>();
  /**
   * This is a single slot, not a list: setting a new handler replaces the old one. Setting null
   * stops chat-room forwarding, since every use checks for null first.
   */
  private static ChatRoomEventHandler mChatRoomEventHandler;
  private static final String DEBUG_TAG = "debug_MyEngineEvtHdr";

  /**
   * This field is static, so every init path in RtcEngine4Room hands this same callback object to
   * RtcEngine.create.
   */
  static final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

    private final Logger log = LoggerFactory.getLogger(this.getClass());

    @Override
    public void onWarning(int warn) {
      log.debug("onWarning " + warn);
    }

    @Override
    public void onError(int err) {
      super.onError(err);
      log.debug("onError " + err);
    }

    @Override
    public void onJoinChannelSuccess(String channel, final int uid, final int elapsed) {
      // uid & 0xFFFFFFFFL prints the id as unsigned, so an int uid of -1 is logged as 4294967295.
      log.debug("onJoinChannelSuccess " + channel + " " + uid + " " + (uid & 0xFFFFFFFFL) + " " + elapsed);

      // The AGEventHandler list is called first, then the chat-room handler; offline and
      // first-remote-video events use the same order.
      for (AGEventHandler handler : snapshotHandlers()) {
        handler.onJoinChannelSuccess(channel, uid, elapsed);
      }

      if (mChatRoomEventHandler != null) {
        mChatRoomEventHandler.onJoinChannelSuccess(channel, uid, elapsed);
      }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
      log.debug("onRejoinChannelSuccess " + channel + " " + uid + " " + elapsed);
      for (AGEventHandler handler : snapshotHandlers()) {
        handler.onRejoinChannelSuccess(channel, uid, elapsed);
      }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
    }

    @Override
    public void onLastmileQuality(final int quality) {
      log.debug("onLastmileQuality " + quality);
    }

    @Override
    public void onUserOffline(final int uid, int reason) {
      log.debug("onUserOffline");
      for (AGEventHandler handler : snapshotHandlers()) {
        handler.onUserOffline(uid, reason);
      }

      if (mChatRoomEventHandler != null) {
        mChatRoomEventHandler.onUserOffline(uid, reason);
      }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
      log.debug("onUserJoined");
    }

    @Override
    public void onConnectionInterrupted() {
      super.onConnectionInterrupted();
      for (AGEventHandler handler : snapshotHandlers()) {
        handler.onConnectionInterrupted();
      }
    }

    @Override
    public void onConnectionLost() {
      super.onConnectionLost();
      for (AGEventHandler handler : snapshotHandlers()) {
        handler.onConnectionLost();
      }
    }

    @Override
    public void onRtcStats(RtcStats stats) {

    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
      log.debug("onFirstLocalVideoFrame " + width + " " + height + " " + elapsed);

    }


    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
      // This callback logs through android.util.Log at error level, with the handler's toString
      // and the list size. The other callbacks use the slf4j logger at debug level.
      Log.e(DEBUG_TAG, this.toString() + "onFirstRemoteVideoDecoded uid: " + uid + " width: " + width + " height: " + height + " " + elapsed + " handleList size : " + mEventHandlerList.size());
      for (AGEventHandler handler : snapshotHandlers()) {
        handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
      }
      if (mChatRoomEventHandler != null) {
        mChatRoomEventHandler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
      }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
      if (mChatRoomEventHandler != null) {
        mChatRoomEventHandler.onUserMuteVideo(uid, muted);
      }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
      if (mChatRoomEventHandler != null) {
        mChatRoomEventHandler.onUserMuteAudio(uid, muted);
      }
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
      if (mChatRoomEventHandler != null) {
        mChatRoomEventHandler.onAudioVolumeIndication(speakers, totalVolume);
      }
    }
  };

  private final Context mContext;
  private final EngineConfig mConfig;

  public MyEngineEventHandler(Context ctx, EngineConfig config) {
    mContext = ctx;
    mConfig = config;
  }

  /**
   * The list allows duplicates: a handler added twice receives each event twice.
   */
  public void addEventHandler(AGEventHandler handler) {
    synchronized (mEventHandlerList) {
      mEventHandlerList.add(handler);
    }
  }

  public void removeEventHandler(AGEventHandler handler) {
    synchronized (mEventHandlerList) {
      // ArrayList.remove drops only the first equal entry, so a handler added twice needs two
      // removals.
      mEventHandlerList.remove(handler);
    }
  }

  /**
   * Copies the list under the lock and returns the copy. A listener can then add or remove
   * handlers from inside a callback without disturbing the loop in progress.
   */
  private static ArrayList<AGEventHandler> snapshotHandlers() {
    synchronized (mEventHandlerList) {
      return new ArrayList<>(mEventHandlerList);
    }
  }

  public void setChatRoomEventHandler(ChatRoomEventHandler handler) {
    mChatRoomEventHandler = handler;
  }

}
