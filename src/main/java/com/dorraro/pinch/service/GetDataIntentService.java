/*
 * A background service that waits until the user session holds a non-zero user id and a non-empty
 * access token. It then loads the user info into the session and, when the stored login type is 0,
 * fetches the gift list. On API levels above N_MR1 it runs in the foreground with its own
 * notification channel. A static flag, set in onStartCommand and cleared in onDestroy, keeps
 * startService from launching it again while it is running.
 */
package com.dorraro.pinch.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dorraro.pinch.R;
import com.dorraro.pinch.gift.GiftsObserver;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.util.UserInfoLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class GetDataIntentService extends IntentService {
    /**
     * Shared across all instances; it stays true from onStartCommand until onDestroy.
     */
    private static boolean isStartService = false;
    public GetDataIntentService() {
        super("GetDataIntentService");
    }

    /**
     * The retry predicate returns false once the count reaches 10, so the request is resubscribed
     * after each failure until the tenth one. The result goes to a GiftsObserver on the main
     * thread.
     */
    private void getGifts(long userid, String accessToken) {
        ApiRetrofit.getGiftReqService().getGifts(userid, accessToken)
                .retry((count, throwable) -> {
                    if (count >= 10) {//重试10次
                        return false;
                    }
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread()) // 切换到UI线程显示数据
                .subscribe(new GiftsObserver(this));
    }

    private void getUserInfo(long userId, String accessToken) {
        // The loader reports asynchronously, and its result is stored in the session with this
        // service as the context.
        UserInfoLoader.getInstance().asyncLoadUserInfo(userId, new UserInfoLoader.UserInfoListener() {
            @Override
            public void finish(UserInfoBean userInfoBean) {
                UserSession.getInstance().saveUserInfo(GetDataIntentService.this, userInfoBean);
            }
        });
    }

    public static void startService(Context context) {
        if (!isStartService) {
            // SDK_INT above N_MR1 means Android O or later, where a background start needs
            // startForegroundService. That in turn obliges onCreate to call startForeground.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                context.startForegroundService(new Intent(context, GetDataIntentService.class));
            } else {
                context.startService(new Intent(context, GetDataIntentService.class));
            }
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Uses the same version test as startService, so every service started with
        // startForegroundService promptly posts notification id 1 on channel "pengpeng".
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            NotificationChannel notificationChannel = new NotificationChannel("pengpeng", getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(notificationChannel);
            startForeground(1, new NotificationCompat.Builder(this,"pengpeng")
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText("").build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets the next startService call launch the service again.
        isStartService = false;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        // wait until the session has a user id and an access token
        int userId = UserSession.getInstance().getUserId();
        String accessToken = UserSession.getInstance().getAccessToken();
        // This runs on the IntentService worker thread, so only that thread sleeps. It polls every
        // 2000 ms with no limit; for example, a session filled in after 5 seconds is picked up on
        // the third check.
        for (;;) {
            if (userId == 0 || TextUtils.isEmpty(accessToken)) {
                SystemClock.sleep(2000);
                userId = UserSession.getInstance().getUserId();
                accessToken = UserSession.getInstance().getAccessToken();
            } else {
                break;
            }
        }

        getUserInfo(userId, accessToken);
        // A missing setting reads as 0, so gifts are fetched. Any other login type skips them.
        if (Settings.getInt("SETTING_LOGIN_TYPE", 0) == 0){
            getGifts(userId, accessToken);
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // The flag is set here, not in startService, so it is true only once the system has
        // actually delivered a start.
        isStartService = true;
        return super.onStartCommand(intent, flags, startId);
    }
}
