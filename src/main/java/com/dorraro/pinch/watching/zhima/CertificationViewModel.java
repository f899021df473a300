/*
 * Drives the certification flow for CertificationActivity. getCertificationUrl asks the server
 * whether the user is certified. If not, doVerify opens the returned link through an installed app
 * that handles the alipays scheme, or offers a download page when no such app exists. After the
 * user returns, getCertResult reloads the user profile, saves it in UserSession and posts its
 * certified value on RxBus. The network calls run on the io scheduler and deliver their results on
 * the main thread.
 */
package com.dorraro.pinch.watching.zhima;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.watching.chatroom.ChatRoomService;
import com.dorraro.pinch.window.dialog.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.List;

public class CertificationViewModel extends BaseViewModel {
    public CertificationViewModel(Context context) {
        super(context);
    }

    /**
     * Finds an installed app by resolving ACTION_VIEW for the bare scheme; a null or empty match
     * list counts as not installed.
     */
    private boolean hasApplication() {
        PackageManager packageManager = mContext.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.GET_RESOLVED_FILTER);
        if (list == null || list.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * payInfo is the cert_url from getCertificationUrl. It is URL-encoded so that its own ? and &
     * characters stay inside the url parameter and do not split the outer deep link.
     */
    public void doVerify(String payInfo) {
        if (hasApplication()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&" +
                    "url=" + URLEncoder.encode(payInfo)));
            mContext.startActivity(intent);
        } else {
            // Without a handling app, only the right (confirm) button acts, opening the download
            // page in a browser; no verification starts.
            DialogUtils
                    .showDialogByResIdWithCallback(mContext,
                            null,
                            "是否下载并安装支付宝完成认证?",
                            R.string.cancel,
                            R.string.confirm,
                            new DialogUtils.DefaultDialogCallback() {
                                @Override
                                public void rightOnClick() {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("https://m.alipay.com"));
                                    mContext.startActivity(intent);
                                }
                            });
        }
    }


    /**
     * Takes the first element of the result list as the current user. It saves that user before
     * posting, so the session is already updated when the activity shows the result.
     */
    public void getCertResult() {
        int userId = UserSession.getInstance().getUserId();
        // From the server, not UserInfoLoader's cache, which holds the profile from before the
        // certification.
        ApiRetrofit.getLoginRegService().getUserInfo(userId, String.valueOf(userId), UserSession.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    UserInfoBean bean = model.getResult().get(0);
                    UserSession.getInstance().saveUserInfo(mContext, bean);
                    // The posted value is what CertificationActivity.addCertResult reads: 1 gives
                    // the success screen, anything else the failure screen.
                    RxBus.getDefault().post(new BaseEvent<>("zima_certifid_result", bean.getZima_certified()));
                }, e -> ToastUtils.showShort(mContext, "获取信息失败"));
    }

    /**
     * Called from the activity's start button.
     */
    public void getCertificationUrl() {
        ApiRetrofit.getInstance().create(ChatRoomService.class)
                .getZhiMaCertInfo(UserSession.getInstance().getUserId(), UserSession.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Only a certified value of 0 starts verification. Any other value stores the
                    // server's certified flag in the session and shows a toast, without opening
                    // the result screen.
                    if (model.getResult().getCertified() == 0) {
                        doVerify(model.getResult().getCert_url());
                    } else {
                        ToastUtils.showShort(mContext, "您已认证");
                        UserSession.getInstance().setZima(model.getResult().getUser_info().getZima_certified());
                    }
                }, throwable -> ToastUtils.showShort(mContext, "获取认证信息失败，请重试"));
    }
}
