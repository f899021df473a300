/*
 * Observer for the register request. Each emission is cast to UserTokenModel and handled by
 * onRegisterSuccess. If an invite code is needed, the token and profile go to the invite-code web
 * page. Otherwise it saves credentials, binds the third-party identity and logs in to IM. Errors
 * with status 491 show a dialog and other errors show a toast. The view model supplies the context
 * and the profile fields.
 */
package com.dorraro.pinch.userhome;

import android.os.Bundle;
import android.widget.Toast;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseObserver;
import com.dorraro.pinch.login_reg.LoginInfo;
import com.dorraro.pinch.login_reg.UserTokenModel;
import com.dorraro.pinch.login_reg.otherloginmode.BindingUserInfo;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.ChatUtil;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.util.LogUtils;
import com.dorraro.pinch.web.WebActivity;
import com.dorraro.pinch.window.dialog.DialogUtils;

import io.reactivex.annotations.NonNull;

class RegisterObserver extends BaseObserver {

    /**
     * Package-visible so that RegisterFeedbackCallback can reach the context after IM login.
     */
    final UserHomeViewModel viewModel;

    /**
     * needLoading is passed to BaseObserver; UserHomeViewModel passes true.
     */
    RegisterObserver(UserHomeViewModel viewModel, boolean needLoading) {
        super(needLoading);
        this.viewModel = viewModel;
    }

    public void onRegisterSuccess(@NonNull UserTokenModel userTokenModel) {
        LogUtils.d(userTokenModel.getMsg());
        boolean needInviteCode = userTokenModel.getResult().need_invite_code;
        // When an invite code is needed, credentials are not saved here; the token and the
        // third-party identity travel in LoginInfo to the web page.
        if (needInviteCode) {
            LoginInfo loginInfo = new LoginInfo();
            Bundle bundle = new Bundle();
            // buildParams fills the LoginInfo with sex, nickname, birth date, openid, unionid and
            // login type; the map it returns is not used here.
            viewModel.buildParams(loginInfo);
            loginInfo.setTokenBean(userTokenModel.getResult());
            bundle.putSerializable("extra_login_info", loginInfo);
            // The result's invite_code_skippable flag is passed through to the web page.
            WebActivity.startAction(viewModel.context,
                    viewModel.context.getString(R.string.invite_code),
                    H5UrlManager.INVITE_CODE_URL,
                    userTokenModel.getResult().invite_code_skippable,
                    bundle);
        } else {
            //保存数据用户回话管理器中
            UserSession.getInstance().saveCredentials(userTokenModel.getResult().uid,
                    userTokenModel.getResult().access_token,
                    userTokenModel.getResult().refresh_token);
            //保存用户第三方登录信息
            BindingUserInfo.bindingLoginMode(userTokenModel.getResult().access_token,
                    userTokenModel.getResult().uid, viewModel.buildParams(null));
            //登录IM
            ChatUtil.login(userTokenModel.getResult().uid,
                    userTokenModel.getResult().access_token,
                    viewModel.context,
                    RegisterFeedbackCallback.create(this));
        }
    }

    @Override
    public void onError(int status, Throwable throwable) {
        // Any status other than 491 falls back to a toast shown on the application context.
        LogUtils.e(throwable.getMessage());
        if (status == 491) {
            DialogUtils.showDialogByResId(viewModel.context, null, "昵称中包含敏感词，请修改", -1, R.string.confirm);
        } else {
            Toast.makeText(viewModel.context.getApplicationContext(), "注册失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNext(@NonNull Object o) {
        // The cast throws ClassCastException if the stream emits anything other than a
        // UserTokenModel.
        onRegisterSuccess((UserTokenModel) o);
    }
}
