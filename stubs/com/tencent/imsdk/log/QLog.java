package com.tencent.imsdk.log;
// Stand-in for the Tencent IM SDK's QLog: logs through android.util.Log.
import android.util.Log;

public class QLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
