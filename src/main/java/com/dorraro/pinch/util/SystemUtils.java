package com.dorraro.pinch.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtils {
    /**
     * The device's id (ANDROID_ID), set by the application at start; sent in the Ipinch-Common
     * header.
     */
    public static String deviceId;

    /**
     * The app's versionCode, or 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        // The package is always the running app's own, so the catch should not fire in practice,
        // but callers must still handle 0.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get 0 instead of an exception, so 0 means unknown and is never a real
            // version.
            return 0;
        }
    }
}
