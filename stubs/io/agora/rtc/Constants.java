package io.agora.rtc;
// Stand-in for the Agora RTC SDK's Constants: the values the code passes to the engine.
public class Constants {
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    public static final int AUDIO_PROFILE_DEFAULT = 0;
    public static final int RENDER_MODE_HIDDEN = 1;
}
