package com.dorraro.pinch;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Crash callback handed to Bugly's user strategy (SplashActivity.initCrashReport); it keeps the
 * SDK's default handling and adds nothing to the report.
 */
public class CrashCallback extends CrashReport.CrashHandleCallback {
}
