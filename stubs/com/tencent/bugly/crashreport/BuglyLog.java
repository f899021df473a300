package com.tencent.bugly.crashreport;
// Stand-in for the Bugly SDK's BuglyLog: logs through android.util.Log.
import android.util.Log;

public class BuglyLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
