/*
 * Runs the launch screen: it sets up push and crash reporting, starts the login-mode and category
 * requests, refreshes a stored login in normal login mode, and asks for permissions. The
 * permission result then starts either the IM-connection countdown or the delayed jump to login.
 * TimerPredicate and TimerTickConsumer share readyToNavigate and loginType with the activity. The
 * activity is registered on the RxBus from initView until onDestroy, so receiveBaseEvent can pick
 * up the event posted by LoginModeConsumer.
 */
package com.dorraro.pinch.splash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.igexin.sdk.PushManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.dorraro.pinch.BooleanConstants;
import com.dorraro.pinch.CrashCallback;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.login_reg.otherloginmode.LoginShowBean;
import com.dorraro.pinch.service.GetuiPushIntentService;
import com.dorraro.pinch.service.GetuiPushService;
import com.dorraro.pinch.user.ImEventDispatcher;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.ChatUtil;
import com.dorraro.pinch.util.ProcessUtil;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.util.rxbus2.Subscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {
    SplashViewModel viewModel;
    /**
     * Both limits count countdown ticks, which come two seconds apart, not seconds. The wait ends
     * by tick index 5, and state checks start at index 2.
     */
    final int timeoutSeconds = 6;
    final  int countdownSeconds = 3;
    boolean readyToNavigate = false;
    int loginType = 0;//0:登录， 其他：分享录屏

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
    }


    /**
     * 请求权限
     */
    private void requestPermissions() {
        // RxPermissions emits a single true only if every listed permission is granted, so denying
        // any one of them leads to the dialog.
        new RxPermissions(this).request(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(PermissionResultConsumer.create(this));
    }
    /**
     * 跳转到应用信息
     *
     * @param context 上下文
     */
    static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }


    private void checkLoginState() {
        //用户有登录
        if (UserSession.getInstance().getUserId() > 0) {
            ChatUtil.checkNeedLogin(UserSession.getInstance().getUserId(), UserSession.getInstance().getAccessToken(), SplashActivity.this, null);
        }
    }

    final void startCountdown() {
        // interval(0, 2, SECONDS) emits tick 0 at once and then one tick every two seconds.
        // observeOn moves tick handling to the main thread, where the consumer starts activities.
        Observable.interval(0, 2, TimeUnit.SECONDS).takeWhile(TimerPredicate.create(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TimerTickConsumer.create(this));
    }

    final void startDelayedLaunch() {
        // After three seconds LoginDelayConsumer opens the login screen; this path never checks
        // the IM state.
        Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginDelayConsumer.create(this));
    }

    void initCrashReport() {
        String packageName = getPackageName();
        String processName = ProcessUtil.getProcessName(android.os.Process.myPid());
        // 初始化策略
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // Crash uploads are turned on in the main process, whose name equals the package name, and
        // also when the process name cannot be read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        if (!BooleanConstants.FALSE_FLAG) {
            strategy.setCrashHandleCallback(new CrashCallback());
        }
        // 初始化Bugly SDK
        Bugly.init(this, "YOUR_BUGLY_APP_ID", BooleanConstants.FALSE_FLAG, strategy);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        registRxBus(true, this);
        //个推
        PushManager.getInstance().initialize(this.getApplicationContext(), GetuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GetuiPushIntentService.class);
        initCrashReport();
        setDislpayMode(4);
        viewModel = new SplashViewModel(this);
        // Both requests run while the permission prompt is up. Passing false means the category
        // list is saved but no event is posted.
        viewModel.loadLoginModes();
        viewModel.loadCategories(false);
        // A stored nonzero login type skips the login refresh here and sends the countdown to
        // CheckRecordActivity instead of the login-based screens.
        loginType = Settings.getInt("SETTING_LOGIN_TYPE", 0);
        if(loginType==0){
            checkLoginState();
        }
        requestPermissions();
        ImEventDispatcher.getInstance();
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back, for example from the settings page opened by the permission dialog, asks
        // for the permissions again so the launch can go on.
        requestPermissions();
    }
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        registRxBus(false, this);
        super.onDestroy();
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent event) {
        switch (event.msg) {
            case "login_show_loginmode":
                LoginShowBean.Login login = (LoginShowBean.Login) event.data;
                // A null login leaves the previously saved qq, weibo and weixin values untouched.
                if (login != null) {
                    Settings.save("qq", login.getQq());
                    Settings.save("weibo", login.getWeibo());
                    Settings.save("weixin", login.getWeixin());
                    Settings.save("weixin", login.getWeixin());
                }
                break;
        }

    }


}
