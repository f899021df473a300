/*
 * Mutable holder for engine settings. Its package-private constructor limits creation to this
 * package, and reset clears only the channel, keeping role, profiles and uid.
 */
package com.dorraro.pinch.video.openlive.bean;

public class EngineConfig {
    public int mChannelProfile;

    public int mUid;
    public String mChannel;

    public int mVideoProfile;
    public int mClientRole;
    EngineConfig() {
    }

    public void reset() {
      mChannel = null;
    }
}
