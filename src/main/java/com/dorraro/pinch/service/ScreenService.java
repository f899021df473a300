package com.dorraro.pinch.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dorraro.pinch.screenshare.ScreenShareNotifier;

/**
 * Bound by RecordSettingActivity while the screen is shared: it keeps the process alive and shows
 * the sharing notification for as long as it runs.
 */
public class ScreenService extends Service {
    /**
     * A plain Binder with no methods: binding only ties the service's lifetime to its clients.
     */
    private final IBinder binder = new Binder();

    @Override
    public void onCreate() {
        super.onCreate();
        // Shown once per created instance; binding again to a running service does not show it
        // again.
        ScreenShareNotifier.getInstance().show(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // As a bound service it is destroyed after the last client unbinds, which takes the
        // notification down.
        ScreenShareNotifier.getInstance().cancel();
        super.onDestroy();
    }
}
