/*
 * Decides what follows the permission request. If every permission is granted, it starts either
 * the IM-connection countdown or the delayed login launch. If any is denied, it shows a dialog
 * whose buttons either exit the app or open its settings page.
 */
package com.dorraro.pinch.splash;

import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.window.dialog.BaseDialog;
import com.dorraro.pinch.window.dialog.PermissionDialog;
import com.dorraro.pinch.R;

import io.reactivex.functions.Consumer;

final class PermissionResultConsumer implements Consumer {
    private final SplashActivity activity;

    private PermissionResultConsumer(SplashActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(SplashActivity activity) {
        return new PermissionResultConsumer(activity);
    }

    @Override
    public void accept(Object granted) throws Exception {


        if ((Boolean) granted) {
            //已登录用户等待IM连接结果，否则延时跳转登录页
            if (UserSession.getInstance().getUserId() > 0) {
                activity.startCountdown();
            } else {
                activity.startDelayedLaunch();
            }
        } else {

            PermissionDialog dialog = (PermissionDialog) new PermissionDialog.PermissionDialogBuilder().setContext(activity)
                    .setContent(activity.getResources().getString(R.string.permisson_desc)).setLeftText(activity.getString(R.string.exit_app))
                    .setRightText(activity.getString(R.string.go_setting))
                    .build();
            dialog.setListener(new BaseDialog.DialogClickListener() {
                @Override
                public void leftClick() {
                    dialog.dismiss();
                    activity.finish();
                    // System.exit ends the whole process, not only this activity.
                    System.exit(0);
                }

                @Override
                public void rightClick(String content) {
                    dialog.dismiss();
                    // The settings page returns no result. When the user comes back, onRestart in
                    // SplashActivity asks for the permissions again and this consumer runs anew.
                    SplashActivity.openAppSettings(activity);
                }
            });
            dialog.show();
        }
    }
}
