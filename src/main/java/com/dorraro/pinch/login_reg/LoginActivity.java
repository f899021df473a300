/*
 * Runs the login screen: it lays out the data-bound view, makes the status bar transparent, shows
 * or hides the QQ, Weibo and WeChat buttons from stored settings, and hands phone input and the
 * register action to a LoginViewModel. Third-party sign-in comes back in two ways. SDK results
 * arrive through onActivityResult and are routed to the QQ or Weibo handler. Authorised user data
 * arrives as bus events in receiveBaseEvent, which builds an OtherLoginModeInfo and asks the view
 * model to log in. The bus subscription is opened in setContentView and closed in onDestroy.
 */
package com.dorraro.pinch.login_reg;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.tauth.Tencent;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.databinding.ActivityLoginBinding;
import com.dorraro.pinch.login_reg.otherloginmode.OtherLoginModeInfo;
import com.dorraro.pinch.login_reg.otherloginmode.qq.LoginQq;
import com.dorraro.pinch.login_reg.otherloginmode.qq.QQUserInfo;
import com.dorraro.pinch.login_reg.otherloginmode.wechat.WechatUserInfo;
import com.dorraro.pinch.login_reg.otherloginmode.weibo.LoginWeibo;
import com.dorraro.pinch.login_reg.otherloginmode.weibo.WeiboUserInfo;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.util.KeyBoardUtil;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.web.WebActivity;

import io.reactivex.functions.Consumer;

public class LoginActivity extends BaseActivity {
    private ActivityLoginBinding loginBinding;
    private LoginViewModel mLoginVM;

    /**
     * Given to the view model as the register click action; it closes this screen first and then
     * opens RegisterActivity, so going back from registration does not land on this finished login
     * screen.
     */
    private Consumer mRegCM = o -> {
        LoginActivity.this.finish();
        startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
    };

    //是否展示qq、微博和微信登录
    private void isShowQQWeibo() {
        // Each button and its spacer are shown only when the stored flag equals exactly 1; any
        // other value, including 0, hides them with GONE so they take no layout space.
        loginBinding.spaceQq.setVisibility(Settings.getInt("qq") == 1
                ? View.VISIBLE : View.GONE);
        loginBinding.thirdQq.setVisibility(Settings.getInt("qq") == 1
                ? View.VISIBLE : View.GONE);
        loginBinding.spaceWeibo.setVisibility(Settings.getInt("weibo") == 1
                ? View.VISIBLE : View.GONE);
        loginBinding.thirdWeibo.setVisibility(Settings.getInt("weibo") == 1
                ? View.VISIBLE : View.GONE);
        loginBinding.thirdWechat.setVisibility(Settings.getInt("weixin") == 1
                ? View.VISIBLE : View.GONE);
        loginBinding.spaceWeibo.setVisibility(Settings.getInt("weixin") == 1
                ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        // Binding the layout here fills loginBinding with the view references that initView and
        // isShowQQWeibo read, so those must run after this.
        loginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // Subscribes this activity to the event bus so receiveBaseEvent can get login results; the
        // false call in onDestroy undoes it.
        registRxBus(true, this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // From Android 4.4 the status bar is made translucent; on 5.0 and later the next block
        // clears that flag again and draws a transparent bar instead, so the translucent flag only
        // stays set on 4.4.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // 5.0以上修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Lays content out behind the status bar with stable insets, which is what lets the
            // transparent bar color show the screen beneath it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 透明状态栏
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        //控制qq微博和第三方 隐藏/显示
        isShowQQWeibo();

        // The view model must exist before any bus event reaches receiveBaseEvent, since each
        // login case there calls into it.
        mLoginVM = new LoginViewModel(LoginActivity.this);

        //注册按钮绑定动作
        mLoginVM.setRegClickAction(mRegCM);
        // Set after the register action is attached, so the layout is bound to a view model that
        // already has it.
        loginBinding.setLoginVM(mLoginVM);

        SpannableString spannableString = new SpannableString("登录即代表您同意 说吧服务和隐私条款");
        // Only the text from index 8 to the end is clickable: the first eight characters stay
        // plain and the span starts at the space before the terms name; SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge out of the link.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //h5 说吧服务和隐私条款
                WebActivity.startAction(mContext, null, H5UrlManager.SERVER_PROTOCOL);
            }
        }, 8, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginBinding.agreement.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan, and
        // the terms link would do nothing.
        loginBinding.agreement.setMovementMethod(LinkMovementMethod.getInstance());

        // Tapping the background hides the soft keyboard opened for the phone field.
        loginBinding.container.setOnClickListener(v -> KeyBoardUtil.hideKeyboard(LoginActivity.this, loginBinding.inputPhone));
        loginBinding.inputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the whole phone text after every edit and enables the next button only
                // while checkPhone accepts it.
                loginBinding.next.setEnabled(mLoginVM.checkPhone(s.toString()));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with request code 11101 go to the Tencent SDK with LoginQq's listener; every
        // other result goes to the Weibo SSO handler, but only when one has been created.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, LoginQq.getInstance().getMyIUiListener());
        } else {
            if (LoginWeibo.getInstance().getSsoHandler() != null)
                LoginWeibo.getInstance().getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
        }
        // super runs after the SDK handlers, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before teardown so no more events are delivered to this finished activity.
        registRxBus(false,this);
        super.onDestroy();
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent baseEvent) {
        // Stays -1 unless the WeChat sex value is 1 or 2.
        int loginType = -1;
        switch (baseEvent.msg) {
            case "login_auth_wechat": {
                WechatUserInfo wechatUserInfo = (WechatUserInfo) baseEvent.data;
                // WeChat sex 1 becomes 2 and 2 becomes 3; any other value keeps -1, and the result
                // is passed as the last OtherLoginModeInfo argument.
                switch (wechatUserInfo.getSex()) {
                    case 1:
                        loginType = 2;
                        break;
                    case 2:
                        loginType = 3;
                        break;
                }
                OtherLoginModeInfo infoBean = new OtherLoginModeInfo(
                        wechatUserInfo.getOpenid(),
                        wechatUserInfo.getUnionid(),
                        wechatUserInfo.getHeadimgurl(),
                        wechatUserInfo.getNickname(),
                        loginType);
                // 16 is the type code this WeChat path passes to loginOtherMode, together with the
                // WeChat token, openid and unionid.
                mLoginVM.loginOtherMode(16,
                        wechatUserInfo.getAccess_token(),
                        wechatUserInfo.getOpenid(),
                        wechatUserInfo.getUnionid(),
                        infoBean);
                break;
            }

            case "login_auth_qq": {
                QQUserInfo qqUserInfo = (QQUserInfo) baseEvent.data;
                // No separate unionid is read from the QQ data here, so the openid fills both id
                // slots, and QQ's own sex value is passed through unchanged.
                OtherLoginModeInfo infoBean = new OtherLoginModeInfo(
                        qqUserInfo.getOpenid(),
                        qqUserInfo.getOpenid(),
                        qqUserInfo.getFigureurl(),
                        qqUserInfo.getNickname(),
                        qqUserInfo.getSex());
                mLoginVM.loginOtherMode(17, qqUserInfo.getAccess_token(),
                        qqUserInfo.getOpenid(), qqUserInfo.getOpenid(), infoBean);
                break;
            }

            case "login_auth_weibo": {
                WeiboUserInfo weiboUserInfo = (WeiboUserInfo) baseEvent.data;
                // Weibo's idstr fills both id slots; the call below reads it back through
                // infoBean, which yields the same value.
                OtherLoginModeInfo infoBean = new OtherLoginModeInfo(
                        weiboUserInfo.getIdstr(),
                        weiboUserInfo.getIdstr(),
                        weiboUserInfo.getProfile_image_url(),
                        weiboUserInfo.getName(),
                        weiboUserInfo.getSex());
                mLoginVM.loginOtherMode(256, weiboUserInfo.getAccess_token(),
                        infoBean.getOpenid(), infoBean.getOpenid(), infoBean);
                break;
            }

            case "login_error": {
                // The payload names the provider that failed; a toast is shown for the three known
                // names, and any other value is ignored.
                String error = (String) baseEvent.data;
                if (TextUtils.equals(error, "login_auth_wechat")) {
                    ToastUtils.showShort(getApplicationContext(), "微信获取授权信息失败");
                } else if (TextUtils.equals(error, "login_auth_qq")) {
                    ToastUtils.showShort(getApplicationContext(), "QQ获取授权信息失败");
                } else if (TextUtils.equals(error, "login_auth_weibo")) {
                    ToastUtils.showShort(getApplicationContext(), "微博获取授权信息失败");
                }
                break;
            }
        }
    }
}
