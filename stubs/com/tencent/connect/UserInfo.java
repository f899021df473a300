package com.tencent.connect;
// Stand-in for the QQ open SDK's UserInfo: get_user_info answers, on the main thread, for the signed-in QQ account, which has no profile set here (empty nickname, gender and pictures).
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                listener.onComplete(new JSONObject().put("ret", 0).put("msg", "").put("nickname", "").put("gender", "")
                        .put("figureurl_qq_1", "").put("figureurl_qq_2", ""));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, e.getMessage(), null));
            }
        });
    }
}
