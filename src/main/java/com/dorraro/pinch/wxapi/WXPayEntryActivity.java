/*
 * Receives the result of a WeChat Pay order. Both the launching intent and any later one sent to
 * the running activity go to the WeChat API object shared through LoginWechat, which calls back
 * onReq or onResp here. Only a pay response is forwarded on RxBus, and both callbacks finish the
 * activity.
 */
package com.dorraro.pinch.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.login_reg.otherloginmode.wechat.LoginWechat;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Where WeChat Pay answers an order: the answer's error code (0 paid, -2 cancelled, ...) goes to
 * the paying page as "WEB_WECHAT_PAY", then the activity closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginWechat.getInstance().getWxApi(this).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return this newest intent rather than the one that first
        // launched the activity.
        setIntent(intent);
        LoginWechat.getInstance().getWxApi(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            RxBus.getDefault().post(new BaseEvent<>("WEB_WECHAT_PAY", resp.errCode));
        }
        finish();
    }
}
