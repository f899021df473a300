package com.dorraro.pinch.screenshare.screen;

/**
 * Receives what a capture puts out, on the capture's GL thread: the new size when it changes, then
 * each frame (a ScreenFrame).
 */
public interface ScreenFrameListener {
    /**
     * Gets a ScreenFrame.Size; frames come as ScreenFrame objects.
     */
    void onFormatChanged(Object format);

    void onFrameAvailable(Object frame);
}
