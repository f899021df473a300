/*
 * Capture-start and capture-failure hooks that ScreenShareManager calls on its registered
 * listener.
 */
package com.dorraro.pinch.screenshare;

public interface ScreenPermissionContract {

    interface PermissionCallback {

        void onRecordPermissionNeeded();

        void onRecordPermissionDenied();
    }
}
