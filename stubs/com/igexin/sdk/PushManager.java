package com.igexin.sdk;
// Stand-in for the Getui push SDK's PushManager: starts and stops the app's push service and keeps the intent service and alias; with no Getui server, no message arrives.
import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends Service> userService;
    private Class<? extends GTIntentService> intentService;
    private String alias;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public <T extends Service> void initialize(Context context, Class<T> userServiceClass) {
        userService = userServiceClass;
        context.startService(new Intent(context, userServiceClass));
    }

    public <T extends GTIntentService> void registerPushIntentService(Context context, Class<T> userIntentService) {
        intentService = userIntentService;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (alias.equals(this.alias)) {
            this.alias = null;
        }
        return true;
    }

    public void stopService(Context context) {
        if (userService != null) {
            context.stopService(new Intent(context, userService));
        }
    }
}
