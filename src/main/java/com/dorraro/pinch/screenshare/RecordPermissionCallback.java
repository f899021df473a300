/*
 * Listener that ScreenShareManager calls from screen capture: capture start triggers a
 * RECORD_AUDIO request tied to the check activity, and capture failure tears the share down.
 */
package com.dorraro.pinch.screenshare;

import android.Manifest;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorraro.pinch.util.ToastUtils;

class RecordPermissionCallback implements ScreenPermissionContract.PermissionCallback {

    final CheckRecordActivity activity;

    RecordPermissionCallback(CheckRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordPermissionNeeded() {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(new String[]{Manifest.permission.RECORD_AUDIO})
                .subscribe(PermissionResultConsumer.create(this));
    }

    @Override
    public void onRecordPermissionDenied() {
        // Stops capture first, then leaves the Agora channel, then asks the user in a toast to
        // grant recording permission.
        ScreenShareManager.getInstance().stopSharing();
        ScreenShareManager.getInstance().getRtcEngine().leaveChannel();
        ToastUtils.showShort(activity.getApplicationContext(), "请开启录屏权限");
    }
}
