/*
 * Builds the sign-in screen from a data-bound layout and, on a button tap, sends the typed name
 * and password with a fixed app id. The reply passes three checks in order (transport, body,
 * status) before anything is stored. Only after that does the IM sign-in run, and the main screen
 * opens only when it succeeds. initView reads the binding that setContentView assigns, so it
 * depends on that call having run first.
 */
package com.dorraro.pinch.login_reg;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.databinding.ActivityRegisterBinding;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.ChatUtil;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.network.ApiRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sign-in with a user name and password (the form POST "login"): on success the session is kept,
 * IM signs in and the main screen opens.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /** The app's id in the login form, as in the Ipinch-Common header of the normal app. */
    private static final String APP_ID = "10000";

    /**
     * Assigned in setContentView and null until then; initView and onClick both read views through
     * it.
     */
    private ActivityRegisterBinding binding;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        binding.btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both fields are read at tap time, untrimmed, so empty text is sent as it is.
        ApiRetrofit.getVerifyService()
                .login(binding.uname.getText().toString(), binding.passwd.getText().toString(), APP_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The call yields a Retrofit Result wrapper, so transport failures arrive here
                    // as isError() rather than in the error callback; the || order means
                    // response() is only touched when there was no error.
                    if (result.isError() || result.response().body() == null) {
                        ToastUtils.showShort(mContext, "网络异常,请重试");
                        return;
                    }
                    UserTokenModel tokenModel = result.response().body();
                    // A non-zero status is a refusal by the server, and its message is shown
                    // verbatim.
                    if (tokenModel.getStatus() != 0) {
                        ToastUtils.showShort(mContext, tokenModel.getMsg());
                        return;
                    }
                    UserTokenModel.TokenBean token = tokenModel.getResult();
                    // Credentials are saved before the IM sign-in, so they stay stored even if
                    // that sign-in fails.
                    UserSession.getInstance().saveCredentials(token.uid, token.access_token, token.refresh_token);
                    ChatUtil.login(token.uid, token.access_token, mContext, status -> {
                        // Only success moves on; with any other status the screen stays open and
                        // no message is shown.
                        if (status == ChatUtil.IMLoginFeedBack.Status.SUCCESS) {
                            MainActivity.startAction(mContext);
                            finish();
                        }
                    });
                }, throwable -> ToastUtils.showShort(mContext, "网络异常,请重试"));
    }
}
