package com.tencent.bugly.crashreport;
// Stand-in for the Bugly SDK's CrashReport: the init strategy and the crash-handle callback.
import android.content.Context;

import java.util.Map;

public class CrashReport {

    public static class UserStrategy {
        private boolean uploadProcess = true;
        private CrashHandleCallback crashHandleCallback;

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            crashHandleCallback = callback;
        }

        public CrashHandleCallback getCrashHandleCallback() {
            return crashHandleCallback;
        }
    }

    public static class CrashHandleCallback {
        public static final int CRASHTYPE_JAVA_CRASH = 0;

        /**
         * Returns extra key-values to attach to the crash report, or null.
         */
        public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage,
                String errorStack) {
            return null;
        }

        /**
         * Returns extra bytes to attach to the crash report, or null.
         */
        public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage,
                String errorStack) {
            return null;
        }
    }
}
