package com.tencent.mm.opensdk.openapi;
// Stand-in for the WeChat open SDK's IWXAPIEventHandler: receives what the WeChat app sends back.
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
