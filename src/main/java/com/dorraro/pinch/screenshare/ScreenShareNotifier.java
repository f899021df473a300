/*
 * Posts and removes one ongoing notification under a fixed id, through a single shared instance.
 * show creates the channel first on Android 8 and later, where a notification needs one, and then
 * posts it. cancel works only after show has stored the manager.
 */
package com.dorraro.pinch.screenshare;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dorraro.pinch.R;

/**
 * The ongoing "sharing the screen" notification, shown while ScreenService runs.
 */
public class ScreenShareNotifier {
    private static final int NOTIFICATION_ID = 1801;
    private static final String CHANNEL_ID = "pengpeng";

    private NotificationManager manager;

    /**
     * The holder class, and so the instance, is loaded on the first getInstance call; class
     * loading makes this thread-safe without a lock.
     */
    private static class SingletonHolder {
        private static final ScreenShareNotifier INSTANCE = new ScreenShareNotifier();
    }

    public static ScreenShareNotifier getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void show(Context context) {
        // Kept so cancel reaches the manager that posted.
        manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A second show recreates the channel under the same id, which the platform accepts.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The same id each time, so a repeated show replaces the notification rather than adding a
        // second; setOngoing stops the user from swiping it away.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("正在分享屏幕")
                .setOngoing(true)
                .build());
    }

    /**
     * Nothing to do when it is not shown.
     */
    public void cancel() {
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
