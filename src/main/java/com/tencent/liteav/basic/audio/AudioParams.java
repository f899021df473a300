/*
 * Shared audio setup values: sample rates in Hz, channel counts, bit depths, several numbered type
 * codes, and volume and speed ratios. All fields are public static and not final, so any caller
 * can reassign them.
 */
package com.tencent.liteav.basic.audio;

public class AudioParams {
    // 采样率
    public static int sampleRate8000 = 8000;
    public static int sampleRate16000 = 16000;
    public static int sampleRate32000 = 32000;
    public static int sampleRate44100 = 44100;
    public static int sampleRate48000 = 48000;

    //声道数
    public static int channelMono = 1;
    public static int channelStereo = 2;

    //位深
    public static int bitDepth16 = 16;
    public static int bitDepth32 = 32;

    public static int typeNone = 0;
    public static int typeTwo = 2;
    public static int typeThree = 3;
    public static int typeFive = 5;
    public static int typeTwentyOne = 0x15;

    public static float volumeMinRatio = 0.2f;
    public static float volumeStepRatio = 0.2f;
    public static float speedMaxRatio = 1.2f;
}
