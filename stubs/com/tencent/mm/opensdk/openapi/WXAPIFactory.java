package com.tencent.mm.opensdk.openapi;
// Stand-in for the WeChat open SDK's WXAPIFactory: hands out the app's IWXAPI.
import android.content.Context;

public class WXAPIFactory {
    /**
     * checkSignature is ignored in this stub; the WeChat SDK uses it to check the installed WeChat
     * app's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiImplV10(context, appId);
    }
}
