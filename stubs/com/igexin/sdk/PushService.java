package com.igexin.sdk;
// Stand-in for the Getui push SDK's PushService, the core service the app's push service extends; it keeps no server connection.
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
