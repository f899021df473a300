package com.tencent.bugly;
// Stand-in for the Bugly SDK's Bugly (crash reporting): on the first init it hands uncaught crashes to the strategy's callback, then to the handler that was there before; nothing is uploaded.
import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    private static boolean initialized;

    public static synchronized void init(Context context, String appId, boolean isDebug, final CrashReport.UserStrategy strategy) {
        if (initialized) {
            return;
        }
        initialized = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            CrashReport.CrashHandleCallback callback = strategy == null ? null : strategy.getCrashHandleCallback();
            if (callback != null) {
                int type = CrashReport.CrashHandleCallback.CRASHTYPE_JAVA_CRASH;
                String stack = Log.getStackTraceString(e);
                callback.onCrashHandleStart(type, e.getClass().getName(), e.getMessage(), stack);
                callback.onCrashHandleStart2GetExtraDatas(type, e.getClass().getName(), e.getMessage(), stack);
            }
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}
