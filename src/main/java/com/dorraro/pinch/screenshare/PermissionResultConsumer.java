/*
 * Handles the Boolean that the RxPermissions RECORD_AUDIO request in RecordPermissionCallback
 * emits, using that callback's activity as context.
 */
package com.dorraro.pinch.screenshare;

import android.content.Intent;

import com.dorraro.pinch.util.ToastUtils;

import io.reactivex.functions.Consumer;

final class PermissionResultConsumer implements Consumer {

    private final RecordPermissionCallback callback;

    private PermissionResultConsumer(RecordPermissionCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(RecordPermissionCallback callback) {
        return new PermissionResultConsumer(callback);
    }

    @Override
    public void accept(Object o) throws Exception {
        boolean granted = (Boolean) o;
        // On grant it opens the recording settings screen and drops the manager's listener, so
        // later capture callbacks no longer prompt; on refusal it stops sharing and shows a toast.
        if (granted) {
            Intent intent = new Intent(callback.activity, RecordSettingActivity.class);
            callback.activity.startActivity(intent);
            ScreenShareManager.getInstance().clearListener();
        } else {
            ScreenShareManager.getInstance().stopSharing();
            ToastUtils.showShort(callback.activity.getApplicationContext(), "请开启录屏权限");
        }
    }
}
