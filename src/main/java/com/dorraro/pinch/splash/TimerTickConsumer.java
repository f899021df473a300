/*
 * Handles each countdown tick. From tick index 2 on, it reads the IM connection state. Once
 * authentication has succeeded or the last tick is reached, it picks the next screen and leaves
 * the splash.
 */
package com.dorraro.pinch.splash;

import android.content.Intent;
import android.util.Log;

import com.torvinor.im.IMService;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.login_reg.LoginActivity;
import com.dorraro.pinch.screenshare.CheckRecordActivity;
import com.dorraro.pinch.util.ToastUtils;

import io.reactivex.functions.Consumer;

final class TimerTickConsumer implements Consumer {
    private final SplashActivity activity;

    private TimerTickConsumer(SplashActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(SplashActivity activity) {
        return new TimerTickConsumer(activity);
    }

    @Override
    public void accept(Object time) throws Exception {
        Long count = (Long) time;
        Log.e("debug_tag", "timer ... " + count);
        // Ticks start at index 0, two seconds apart, so with countdownSeconds 3 this check first
        // runs at tick 2, about four seconds in.
        if (count + 1 >= activity.countdownSeconds) {
            IMService.ConnectState connectState = IMService.getInstance().getConnectState();
            Intent intent = new Intent();
            // Setting the flag also makes TimerPredicate stop the interval at the next tick. With
            // timeoutSeconds 6, tick 5, about ten seconds in, forces navigation even without a
            // successful login.
            activity.readyToNavigate = (connectState == IMService.ConnectState.STATE_AUTH_SUC)
                    || (count + 1 == activity.timeoutSeconds);
            if (activity.readyToNavigate) {
                if(activity.loginType==0){
                    if (connectState == IMService.ConnectState.STATE_AUTH_SUC) {
                        intent.setClass(activity, MainActivity.class);
                    } else if (connectState == IMService.ConnectState.STATE_AUTH_FAIL) {
                        intent.setClass(activity, LoginActivity.class);
                        ToastUtils.showShort(activity.mContext, "登录状态过期，请重新登录");
                    } else {
                        intent.setClass(activity, MainActivity.class);
                        ToastUtils.showShort(activity.mContext, "登录服务器失败，正在重试...");
                    }
                }else{
                    intent.setClass(activity, CheckRecordActivity.class);
                }


                if (intent.getClass() != null) {
                    activity.startActivity(intent);
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }
        }
    }
}
