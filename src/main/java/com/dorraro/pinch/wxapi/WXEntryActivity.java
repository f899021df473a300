package com.dorraro.pinch.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.login_reg.otherloginmode.wechat.LoginWechat;
import com.dorraro.pinch.login_reg.otherloginmode.wechat.WechatUserInfo;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Where WeChat answers a sign-in or a share (WeChat finds it by this name in the app's package).
 * A sign-in posts "login_auth_wechat" with the account (the auth code stands for its access token;
 * no WeChat server is asked for the profile) or "login_error"; then the activity closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads WeChat's result from the intent and calls onReq or onResp on this
        // activity.
        LoginWechat.getInstance().getWxApi(this).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the latest result rather than the first
        // one.
        setIntent(intent);
        LoginWechat.getInstance().getWxApi(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the activity simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                SendAuth.Resp auth = (SendAuth.Resp) resp;
                // The cast is valid only because the type was checked as COMMAND_SENDAUTH above.
                RxBus.getDefault().post(new BaseEvent<>("login_auth_wechat",
                        new WechatUserInfo(auth.openId, auth.openId, auth.code, null, null, 0)));
            } else {
                // The error event names which login failed, so a listener for several login kinds
                // can tell them apart.
                RxBus.getDefault().post(new BaseEvent<>("login_error", "login_auth_wechat"));
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // The toast uses the application context because the activity finishes immediately
            // afterwards.
            ToastUtils.showShort(getApplicationContext(), resp.errCode == BaseResp.ErrCode.ERR_OK ? "分享成功"
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "分享取消" : "分享失败");
        }
        // Every result closes the activity, including types that are not handled here.
        finish();
    }
}
