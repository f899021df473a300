/*
 * Drives the SMS code screen. It requests a code for the bound phone, then submits the phone and
 * code to the login service and routes the user according to the reply. Both calls run on the IO
 * scheduler and report back on the main thread through a BaseObserver. Status 0 saves the
 * credentials and moves on to a check screen, an invite-code page, or IM login followed by the
 * main screen. Status 1 hands a temporary token to nextPage, and HTTP failures become dialogs or
 * toasts. The login type and the third-party info come from the extras set by
 * VerifyActivity.startAction.
 */
package com.dorraro.pinch.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.base.BaseObserver;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.login_reg.LoginActivity;
import com.dorraro.pinch.login_reg.LoginInfo;
import com.dorraro.pinch.login_reg.UserTokenModel;
import com.dorraro.pinch.login_reg.otherloginmode.BindingUserInfo;
import com.dorraro.pinch.login_reg.otherloginmode.OtherLoginModeInfo;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.screenshare.CheckRecordActivity;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.userhome.UserHomeActivity;
import com.dorraro.pinch.util.ChatUtil;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.util.LogUtils;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.web.WebActivity;
import com.dorraro.pinch.window.dialog.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.HttpException;

public class VerifyViewModel {

    private static final String DEBUG_TAG="debug_VerifyViewModel";

    /**
     * Bound into the layout through binding.setVfViewModel. VerifyActivity sets phone from the
     * intent extra, and both fields are read when each request is built.
     */
    public final ObservableField<String> phone = new ObservableField<>();
    public final ObservableField<String> code = new ObservableField<>();

    /**
     * Must be the VerifyActivity that created this model, because getIntent, finish and the
     * keyboard calls cast it to VerifyActivity or Activity.
     */
    Context mContext;

    public VerifyViewModel(Context context) {
        mContext = context;
    }

    /**
     * Sends nothing when code is null or empty. Otherwise the reply is handled by status: 0 logs
     * the user in, 1 goes to nextPage, and any other value shows the generic error toast.
     */
    public void doVerfiyCode() {
        if (!TextUtils.isEmpty(code.get())) {
            ApiRetrofit.getLoginRegService().loginSms(phone.get(), code.get())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserTokenModel>(true) {
                        @Override
                        public void onNext(@NonNull UserTokenModel tokenModel) {
                            Log.e(DEBUG_TAG, "63,onNext:  = " + tokenModel.getStatus());
                            if (tokenModel.getStatus()==0) {
                                // The keyboard is hidden and the credentials are saved before any
                                // screen opens, so every following route starts with the session
                                // already stored.
                                hideKeyboard();
                                //存储用户信息
                                UserSession.getInstance().saveCredentials(
                                        tokenModel.getResult().uid,
                                        tokenModel.getResult().access_token,
                                        tokenModel.getResult().refresh_token);

                                // A stored login type of 1 skips the invite, binding and IM steps
                                // and goes straight to CheckRecordActivity. The default of 0
                                // applies when nothing has been saved.
                                if (Settings.getInt("SETTING_LOGIN_TYPE",0)== 1){
                                    Intent checkRecordIntent = new Intent(mContext, CheckRecordActivity.class);
                                    mContext.startActivity(checkRecordIntent);
                                    ((VerifyActivity)mContext).finish();
                                }else {
                                    Intent intent = ((VerifyActivity) mContext).getIntent();

                                    // 257 is the fallback when the extra is absent and marks a
                                    // plain phone login. Both loginType and the binding check
                                    // below treat any other value as a third-party login.
                                    int loginMode = intent.getIntExtra(VerifyActivity.EXTRA_LOGIN_TYPE, 257);
                                    Bundle bundle = new Bundle();
                                    LoginInfo mLoginInfo = new LoginInfo();
                                    //第三方账号绑定参数
                                    HashMap<String, Object> bindingMap = new HashMap<>();
                                    // Fills mLoginInfo and bindingMap in place before the branch,
                                    // so the invite path and the binding path both see the
                                    // third-party ids. For mode 257 the map stays empty and the
                                    // login info keeps its defaults.
                                    loginType(tokenModel, intent, loginMode, mLoginInfo,bindingMap);

                                    // When an invite code is required, the bundled login info and
                                    // the skippable flag go to the web page and this screen
                                    // closes. Binding and IM login do not run on this path.
                                    if(tokenModel.getResult().need_invite_code) {
                                        mLoginInfo.setTokenBean(tokenModel.getResult());
                                        bundle.putSerializable("extra_login_info", mLoginInfo);
                                        WebActivity.startAction(mContext, mContext.getString(R.string.invite_code), H5UrlManager.INVITE_CODE_URL,tokenModel.getResult().invite_code_skippable, bundle);

                                        ((Activity) mContext).finish();
                                    }else {
                                            //第三方账号绑定
                                            if (loginMode!= 257) {
                                                // Uses the token and uid just issued to attach the
                                                // third-party ids that loginType collected.
                                                BindingUserInfo.bindingLoginMode(tokenModel.getResult().access_token,tokenModel.getResult().uid,bindingMap);
                                            }
                                            //IM初始化
                                            ChatUtil.login(tokenModel.getResult().uid, tokenModel.getResult().access_token, mContext, new ChatUtil.IMLoginFeedBack() {
                                                @Override
                                                public void feedback(Status status) {
                                                    // Only SUCCESS opens the main screen and closes this
                                                    // one. Any other status shows a retry toast and
                                                    // leaves the user on this screen with the
                                                    // credentials already saved.
                                                    switch (status) {
                                                        case SUCCESS:
                                                            MainActivity.startAction(mContext);
                                                            ((Activity) mContext).finish();
                                                            break;
                                                        default:
                                                            ToastUtils.showShort(mContext,"网络异常,请重试");
                                                            break;
                                                    }
                                                }
                                            });
                                    }
                                }
                            } else if(tokenModel.getStatus()==1){
                                // Status 1 carries a temporary token instead of credentials, so
                                // nothing is saved and nextPage passes the token on.
                                nextPage(tokenModel.getResult().tmp_token);
                            }else {
                                Toast.makeText(mContext, R.string.error_hint, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(int errorCode, @NonNull Throwable e) {
                            // Every failure is logged first. Only an HttpException gets user
                            // feedback below; any other throwable is just logged again.
                            LogUtils.e(DEBUG_TAG," 93 error = " + ApiRetrofit.paresingThrowable(e));
                            if (e instanceof HttpException) {
                                HttpException hs = (HttpException) e;
                                //400:手机号不正确
                                //401:验证码不正确
                                int httpCode = hs.code();
                                // HTTP codes not listed here leave the switch with nothing more
                                // than the log entry.
                                switch (httpCode) {
                                    case 493:
                                        DialogUtils.showDialogByResIdWithCallback(mContext,
                                                null,
                                                mContext.getResources().getString(R.string.error_hint_screen_share),
                                                R.string.toggle_pengpeng,
                                                R.string.cancel,
                                                new DialogUtils.DialogCallback() {
                                                    @Override
                                                    public void leftOnClick() {
                                                        // The left action resets the stored login type to 0,
                                                        // so the next successful login takes the normal
                                                        // route at the type check above instead of
                                                        // CheckRecordActivity. The right action only closes
                                                        // the screen.
                                                        Settings.save("SETTING_LOGIN_TYPE",0);
                                                        if (mContext instanceof VerifyActivity){
                                                            ((VerifyActivity)mContext).finish();
                                                        }
                                                    }

                                                    @Override
                                                    public void rightOnClick() {
                                                        if (mContext instanceof VerifyActivity){
                                                            ((VerifyActivity)mContext).finish();
                                                        }
                                                    }
                                                }
                                        );
                                        break;
                                    case 494:
                                        //账号已被封停
                                        DialogUtils.showDialogByResIdWithCallback(mContext,
                                                null,
                                                mContext.getResources().getString(R.string.error_hint_account_banned),
                                                -1,
                                                R.string.exit_login,
                                                new DialogUtils.DefaultDialogCallback() {
                                                    @Override
                                                    public void rightOnClick() {
                                                        // With the VerifyActivity context the callback just
                                                        // closes the screen. The LoginActivity branch,
                                                        // started with FLAG_ACTIVITY_NEW_TASK, runs only for
                                                        // a context that is not an Activity.
                                                        if (mContext instanceof Activity){
                                                            ((VerifyActivity)mContext).finish();
                                                        }else {
                                                            Intent intent = new Intent(mContext, LoginActivity.class);
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            mContext.startActivity(intent);
                                                        }
                                                    }
                                                });
                                        break;
                                    // 401 shows the invalid-code message in a dialog with a single
                                    // confirm label, while 400 and 500 only show a toast.
                                    case 401:
                                        DialogUtils.showDialogByResId(mContext, null, mContext.getString(R.string.illegal_verfiy_code), -1, R.string.confirm);
                                        break;
                                    case 400:
                                        //手机格式匹配错误
                                        Toast.makeText(mContext, R.string.error_phone, Toast.LENGTH_SHORT).show();
                                        break;
                                    case 500:
                                        Toast.makeText(mContext, R.string.error_hint, Toast.LENGTH_SHORT).show();
                                        break;


                                }
                            } else {
                                LogUtils.e("something went wrong");
                            }
                        }
                    });

        }

    }

    /**
     * Does nothing for mode 257. For any other mode it reads the third-party info from the intent
     * and records the mode, openid, unionid and token on mLoginInfo. The bindingMap keys depend on
     * the mode: for example, 16 with info present adds weixin_openid and weixin_unionid, 17 adds
     * the qq pair, 256 the weibo pair, and any other value adds no keys but still fills
     * mLoginInfo.
     */
    final void loginType(@NonNull UserTokenModel tokenModel, Intent intent, int loginMode, LoginInfo mLoginInfo, HashMap<String, Object> bindingMap) {
        if(loginMode!=257){
            OtherLoginModeInfo info= (OtherLoginModeInfo) intent.getSerializableExtra(VerifyActivity.EXTRA_OTHER_USERINFO);
            if(loginMode== 16 && info!=null) {
                bindingMap.put("weixin_openid", info.getOpenid());
                bindingMap.put("weixin_unionid", info.getUnionid());
            } else if(loginMode==17){
                bindingMap.put("qq_openid", info.getOpenid());
                bindingMap.put("qq_unionid", info.getUnionid());
            } else if(loginMode==256){
                bindingMap.put("weibo_openid", info.getOpenid());
                bindingMap.put("weibo_unionid", info.getUnionid());
            }
            // These setters run for every mode other than 257, including a mode that added no
            // binding keys.
            mLoginInfo.setLoginType(loginMode);
            mLoginInfo.setOpenid(info.getOpenid());
            mLoginInfo.setUnionid(info.getUnionid());
            mLoginInfo.setTokenBean(tokenModel.getResult());
        }
    }

    /**
     * Requests a new SMS code for the current phone. On status 0 it posts a VERIFY_CODE event,
     * which VerifyActivity.receiveBaseEvent turns into a countdown restart and a disabled resend
     * button, and then confirms the number in a dialog. Any nonzero status shows a retry toast.
     */
    public void getVerifyCode() {
        ApiRetrofit.getLoginRegService().sms(phone.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseJsonBean>(true) {
                    @Override
                    public void onNext(@NonNull BaseJsonBean bean) {
                        if (bean.getStatus() == 0) {
                            //bus发送消息重新倒计时
                            RxBus.getDefault().post(new BaseEvent<>("VERIFY_CODE"));
                            DialogUtils.showDialogByResId(mContext, null, "验证码已发送至" + phone.get(), -1, R.string.confirm);
                        } else {
                            ToastUtils.showShort(mContext,"网络异常，请重试");
                        }
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        Log.e(DEBUG_TAG,"getVerifyCode onError ： "+e.toString());
                        // Error code 403 gets the sent-too-often toast; every other failure shows
                        // the generic error hint.
                        if (errorCode == 403) {
                            ToastUtils.showShort(mContext,"验证码发送过频繁");
                        } else {
                            ToastUtils.showShort(mContext, R.string.error_hint);
                        }
                    }
                });
    }

    /**
     * Hides the soft keyboard only when the window's whole softInputMode value is not exactly
     * SOFT_INPUT_STATE_HIDDEN and some view has focus. HIDE_NOT_ALWAYS leaves the keyboard open if
     * the user explicitly opened it.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (((Activity) mContext).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (((Activity) mContext).getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Passes the phone, the temporary token, the login type (257 when the intent is null or has no
     * such extra) and the third-party info, which may be null, to UserHomeActivity, then closes
     * this screen.
     */
    public void nextPage(String temp) {

        Intent intent = ((VerifyActivity) mContext).getIntent();

        int loginModeType= 257;
        OtherLoginModeInfo mOtherUserInfo = null;
        if (intent!=null){
            loginModeType=intent.getIntExtra(VerifyActivity.EXTRA_LOGIN_TYPE,257);
            mOtherUserInfo= (OtherLoginModeInfo) intent.getSerializableExtra(VerifyActivity.EXTRA_OTHER_USERINFO);
        }
        UserHomeActivity.start(mContext, phone.get(), temp,loginModeType,mOtherUserInfo);
        ((Activity) mContext).finish();

    }
}
