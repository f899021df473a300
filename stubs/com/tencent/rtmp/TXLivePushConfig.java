package com.tencent.rtmp;
// Stand-in for Tencent LiteAV's TXLivePushConfig: records the push settings.
public class TXLivePushConfig {
    int audioSampleRate = 48000;
    int audioChannels = 1;
    int customModeType;
    int videoResolution;
    int hardwareAcceleration = 2;

    public void setAudioSampleRate(int sampleRate) {
        audioSampleRate = sampleRate;
    }

    public void setAudioChannels(int channels) {
        audioChannels = channels;
    }

    public void setCustomModeType(int type) {
        customModeType = type;
    }

    public void setVideoResolution(int resolution) {
        videoResolution = resolution;
    }

    public void setHardwareAcceleration(int mode) {
        hardwareAcceleration = mode;
    }
}
