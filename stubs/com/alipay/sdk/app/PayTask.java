package com.alipay.sdk.app;
// Stand-in for the Alipay SDK's PayTask (payment): every order is answered unpaid, cancelled by the user (resultStatus 6001).
import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Returns at once and ignores orderInfo; the real call blocks and must not run on the main
     * thread.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
