package com.tencent.mm.opensdk.openapi;
// Stand-in for the WeChat open SDK's WXAPIFactory: hands out the app's IWXAPI.
import android.content.Context;

public class WXAPIFactory {
  static boolean answerPaid;

  public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
    return new WXApiImplV10(context, appId);
  }

  /**
   * For tests only: whether the stand-in WeChat answers the next pay orders paid (ERR_OK) instead
   * of cancelled by the user (ERR_USER_CANCEL, the default).
   */
  public static void setAnswerPaid(boolean paid) {
    answerPaid = paid;
  }
}
