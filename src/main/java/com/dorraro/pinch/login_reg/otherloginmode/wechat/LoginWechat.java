package com.dorraro.pinch.login_reg.otherloginmode.wechat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in and share. WeChat answers in the app's wxapi.WXEntryActivity (sign-in, share) and
 * wxapi.WXPayEntryActivity (pay), which post the outcome on RxBus.
 */
public class LoginWechat {
    /** Placeholder value; WeChat needs the app's real WeChat app id here. */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /** The thumbnail of a shared picture, in pixels. */
    private static final int THUMB_SIZE = 120;

    /**
     * Created once on first use; getInstance is synchronized.
     */
    private static LoginWechat instance;
    private IWXAPI wxApi;

    public static synchronized LoginWechat getInstance() {
        if (instance == null) {
            instance = new LoginWechat();
        }
        return instance;
    }

    public IWXAPI getWxApi(Context context) {
        // Created and registered once, from the first caller's application context, so no activity
        // is held.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
            wxApi.registerApp(APP_ID);
        }
        return wxApi;
    }

    public void sendAuthRequest(Activity activity) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns state unchanged in its answer.
        req.state = "login";
        getWxApi(activity).sendReq(req);
    }

    /**
     * Shares a link; scene 0 to a chat, 1 to Moments.
     */
    public void shareAuthRequest(Activity activity, String url, String title, String description, Bitmap thumb,
                                                              int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        // The thumb is passed as given, with no scaling.
        message.setThumbImage(thumb);
        send(activity, "webpage", message, scene);
    }

    /**
     * Shares a picture; scene 0 to a chat, 1 to Moments.
     */
    public void shareImageAuthRequest(Activity activity, Bitmap bitmap, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // Only the thumbnail is shrunk, to 120×120 with the aspect ratio ignored; the full bitmap
        // is still sent.
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        send(activity, "img", message, scene);
    }

    private void send(Activity activity, String type, WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type followed by the current milliseconds, e.g. "img" plus the time, so transactions
        // differ per millisecond.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        // Any scene other than 0 goes to Moments.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        getWxApi(activity).sendReq(req);
    }
}
