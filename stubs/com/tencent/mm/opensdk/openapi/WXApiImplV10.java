package com.tencent.mm.opensdk.openapi;
// Stand-in for the WeChat open SDK's IWXAPI implementation, with the WeChat app's side: sendReq answers by starting the app's <package>.wxapi.WXEntryActivity (WXPayEntryActivity for pay) with the answer in the intent, which handleIntent hands to the handler. Sign-in answers a fresh auth code (with the account's openid), a share answers done, pay answers cancelled.
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.nio.charset.Charset;
import java.util.UUID;

final class WXApiImplV10 implements IWXAPI {
    private final Context context;
    private final String openId;

    /**
     * The device's WeChat account has one openid per app id, as WeChat gives it.
     */
    WXApiImplV10(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.openId = "o" + UUID.nameUUIDFromBytes(("wx-openid:" + appId).getBytes(Charset.forName("UTF-8")))
                .toString().replace("-", "").substring(0, 27);
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        BaseResp resp;
        String entry = ".wxapi.WXEntryActivity";
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH: {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = UUID.randomUUID().toString().replace("-", "");
                auth.state = ((SendAuth.Req) req).state;
                resp = auth;
                break;
            }
            case ConstantsAPI.COMMAND_PAY_BY_WX: {
                PayResp pay = new PayResp();
                pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                pay.prepayId = ((PayReq) req).prepayId;
                pay.extData = ((PayReq) req).extData;
                resp = pay;
                entry = ".wxapi.WXPayEntryActivity";
                break;
            }
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                resp = new SendMessageToWX.Resp();
                break;
            default:
                return false;
        }
        resp.transaction = req.transaction;
        resp.openId = openId;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        context.startActivity(new Intent().setClassName(context, context.getPackageName() + entry)
                .putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        BaseResp resp;
        switch (intent.getIntExtra("_wxapi_command_type", 0)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                resp = new SendAuth.Resp();
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                resp = new PayResp();
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                resp = new SendMessageToWX.Resp();
                break;
            default:
                return false;
        }
        resp.fromBundle(intent.getExtras());
        handler.onResp(resp);
        return true;
    }
}
