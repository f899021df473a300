package com.tencent.liteav.basic.util;
// Stand-in for Tencent LiteAV's TXCTimeUtil: the monotonic millisecond tick.
import android.os.SystemClock;

public class TXCTimeUtil {
    public static long getTimeTick() {
        return SystemClock.elapsedRealtime();
    }
}
