/*
 * Takes frames the jitter buffer outputs or drops and reports the downstream buffer's duration and
 * count.
 */
package com.tencent.liteav.basic.jitter;

import com.tencent.liteav.basic.frame.VideoFrame;

public interface JitterBufferCallback {
    long getBufferDuration();

    int getBufferedCount();

    void onFrameReady(VideoFrame frame);

    void onFrameDropped(VideoFrame frame);
}
