package com.alipay.sdk.app;
// Stand-in for the Alipay SDK's PayTask (payment): every order is answered unpaid, cancelled by the user (resultStatus 6001), unless a test set setAnswerPaid(true) (9000).
import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
  private static boolean answerPaid;

  public PayTask(Activity activity) {
  }

  /**
   * For tests only: whether the next orders are answered paid (9000) instead of cancelled by the
   * user (6001, the default).
   */
  public static void setAnswerPaid(boolean paid) {
    answerPaid = paid;
  }

  public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
    Map<String, String> result = new HashMap<>();
    result.put("resultStatus", answerPaid ? "9000" : "6001");
    result.put("result", "");
    result.put("memo", answerPaid ? "" : "用户中途取消");
    return result;
  }
}
