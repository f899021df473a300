/*
 * Loads a native library at class initialisation and exposes one native boolean switch.
 */
package com.dorraro.pinch.video.preprocessing;

public class VideoPreProcessing
{
    public native void enablePreProcessing(boolean enabled);

    static {
        System.loadLibrary("apm-plugin-video-preprocessing");
    }
}
