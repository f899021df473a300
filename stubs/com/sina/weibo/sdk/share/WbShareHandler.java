package com.sina.weibo.sdk.share;
// Stand-in for the Weibo SDK's WbShareHandler (Weibo share): as the Weibo app does, a share brings the sharing activity back with a new intent carrying the result (done), which doResultIntent hands to the callback.
import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private static final String ERRCODE = "_weibo_resp_errcode";

    private final Activity activity;
    private boolean registered;
    /** The last post handed to Weibo (what its user would see), for a test to read. */
    public static WeiboMultiMessage lastShared;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    /**
     * clientOnly is ignored; the SDK's false allows a web share without the Weibo app.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        lastShared = message;
        activity.startActivity(new Intent(activity, activity.getClass()).putExtra(ERRCODE, 0)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || !intent.hasExtra(ERRCODE)) {
            return;
        }
        switch (intent.getIntExtra(ERRCODE, -1)) {
            case 0:
                callback.onWbShareSuccess();
                break;
            case 1:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
        }
    }
}
