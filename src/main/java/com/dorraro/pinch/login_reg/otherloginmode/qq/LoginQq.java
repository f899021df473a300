package com.dorraro.pinch.login_reg.otherloginmode.qq;

import android.app.Activity;
import android.os.Bundle;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.tencent.connect.UserInfo;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.torvinor.im.GlobalContext;

import org.json.JSONObject;

/**
 * QQ sign-in and share. A sign-in ends with "login_auth_qq" (a QQUserInfo) or "login_error"
 * ("login_auth_qq") on RxBus. The pages hand QQ's activity results to getMyIUiListener(), which
 * takes both the sign-in and the share answers.
 */
public class LoginQq {
    /** Placeholder value; QQ sign-in needs the app's real QQ app id here. */
    private static final String APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Created once on first use; getInstance is synchronized so two threads cannot make two.
     */
    private static LoginQq instance;
    /**
     * Replaced on every sign-in or share, so the listener and loadUserInfo use the last one made.
     */
    private Tencent tencent;

    private final IUiListener myIUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // The QQ answer is taken to be a JSONObject.
            JSONObject json = (JSONObject) response;
            // A sign-in answer carries the openid; a share answer does not.
            if (json.has("openid")) {
                tencent.setOpenId(json.optString("openid"));
                // expires_in is handed on as the string QQ sent.
                tencent.setAccessToken(json.optString("access_token"), json.optString("expires_in"));
                // Called only after the openid and token are set, because UserInfo reads them
                // through getQQToken().
                loadUserInfo();
            } else {
                ToastUtils.showShort(GlobalContext.context, "分享成功");
            }
        }

        @Override
        public void onError(UiError uiError) {
            // Any error, from sign-in or share, posts this same event.
            RxBus.getDefault().post(new BaseEvent<>("login_error", "login_auth_qq"));
        }

        // A cancel posts nothing, so listeners waiting for the sign-in hear nothing.
        @Override
        public void onCancel() {
        }
    };

    public static synchronized LoginQq getInstance() {
        if (instance == null) {
            instance = new LoginQq();
        }
        return instance;
    }

    public IUiListener getMyIUiListener() {
        return myIUiListener;
    }

    public void sendAuthRequest(Activity activity) {
        // The "all" scope is requested.
        tencent(activity).login(activity, "all", myIUiListener);
    }

    /**
     * Shares to QQ: an image (type 258) from its local file, anything else as a link with title,
     * summary and picture.
     */
    public void shareAuthRequest(Activity activity, String url, String imagePath, String title, String summary,
                                                              int shareType) {
        Bundle params = new Bundle();
        // For an image, imagePath must be a local file; for a link it is sent as the picture URL.
        if (shareType == 258) {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imagePath);
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imagePath);
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getString(R.string.app_name));
        tencent(activity).shareToQQ(activity, params, myIUiListener);
    }

    private Tencent tencent(Activity activity) {
        // A new Tencent instance is made on each call from the application context.
        tencent = Tencent.createInstance(APP_ID, activity.getApplicationContext());
        return tencent;
    }

    /**
     * The signed-in account's nickname, gender and avatar complete the QQUserInfo.
     */
    private void loadUserInfo() {
        new UserInfo(GlobalContext.context, tencent.getQQToken()).getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject json = (JSONObject) response;
                String gender = json.optString("gender");
                // "男" becomes 2, "女" becomes 3, and anything else becomes 0.
                int sex = "男".equals(gender) ? 2 : "女".equals(gender) ? 3 : 0;
                // The openid and token are read when this callback runs.
                RxBus.getDefault().post(new BaseEvent<>("login_auth_qq", new QQUserInfo(tencent.getOpenId(),
                        tencent.getAccessToken(), json.optString("nickname"), json.optString("figureurl_qq_2"), sex)));
            }

            @Override
            public void onError(UiError uiError) {
                RxBus.getDefault().post(new BaseEvent<>("login_error", "login_auth_qq"));
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
