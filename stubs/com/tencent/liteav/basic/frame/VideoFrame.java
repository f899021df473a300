package com.tencent.liteav.basic.frame;
// Stand-in for Tencent LiteAV's VideoFrame: the timestamps and type the jitter buffer reads.
public class VideoFrame {
    public long pts;
    public long dts;
    public int frameType;
}
