/*
 * Drives the login screen: it sends an SMS code for the bound phone number, exchanges third-party
 * login tokens for an app session, and turns view click names into those actions. thirdLoginClick
 * is the entry point. It either starts an SDK auth request through LoginWechat, LoginQq or
 * LoginWeibo, or, for "next", calls getVerifyCode with loginType 257. loginOtherMode takes the
 * tokens from those providers and, on status 0 or 2, routes to the CheckRecordActivity,
 * invite-code, main or phone-binding screen. Both requests run on the io scheduler and report back
 * on the main thread. mContext is cast to Activity in several places, so the model must be built
 * with an Activity.
 */
package com.dorraro.pinch.login_reg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.base.BaseObserver;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.login_reg.otherloginmode.OtherLoginModeInfo;
import com.dorraro.pinch.login_reg.otherloginmode.qq.LoginQq;
import com.dorraro.pinch.login_reg.otherloginmode.wechat.LoginWechat;
import com.dorraro.pinch.login_reg.otherloginmode.weibo.LoginWeibo;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.screenshare.CheckRecordActivity;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.ChatUtil;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.util.LogUtils;
import com.dorraro.pinch.util.NetWorkUtils;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.verify.VerifyActivity;
import com.dorraro.pinch.web.WebActivity;
import com.dorraro.pinch.window.dialog.DialogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LoginViewModel extends BaseViewModel {
    private static final String DEBUG_TAG = "debug_" + LoginViewModel.class.getSimpleName();

    /**
     * Two-way bound phone input. It is read when getVerifyCode and thirdLoginClick run, not copied
     * earlier, so the request always uses the text shown at the time of the click.
     */
    public ObservableField<String> phone = new ObservableField<>();

    private Consumer mRegClickCM;

    public LoginViewModel(Context context) {
        super(context);
    }

    /**
     * check that the phone number is not empty
     */
    public boolean checkPhone(String phone) {
        // Only checks presence: null and "" both give false, while any non-empty text, even
        // letters, gives true.
        return !TextUtils.isEmpty(phone);
    }

    /**
     * sending a verification code
     */
    public void getVerifyCode(final int loginType, final OtherLoginModeInfo otherUserInfo) {
        // When offline, the method only shows a toast and sends no request.
        if (!NetWorkUtils.isNetConnected(mContext)) {
            ToastUtils.showShort(mContext, "请检查网络连接");

        } else {
            Observable<BaseJsonBean> baseJsonBeanObservable = ApiRetrofit.getLoginRegService()
                    .sms(phone.get());
            // The request runs on the io scheduler and its callbacks are delivered on the Android
            // main thread, so the handlers below can show toasts, dialogs and start activities
            // directly.
            baseJsonBeanObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseJsonBean>(true) {

                        @Override
                        public void onError(int errorCode, Throwable throwable) {
                            // Error codes 403 and 409 get their own toast or dialog, and every
                            // other code falls back to the generic server_error toast.
                            if (errorCode == 403) {
                                ToastUtils.showShort(mContext, "验证码发送过频繁");
                            } else if (errorCode == 409) {
                                DialogUtils.showDialogByResId(mContext, null, "手机号已被注册", -1, R.string.confirm);
                            } else {
                                Toast.makeText(mContext, R.string.server_error, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onNext(@NonNull BaseJsonBean baseJsonBean) {
                            // Only status 0 moves on to VerifyActivity. Any other status in a
                            // successful response is dropped without feedback.
                            if (baseJsonBean.getStatus() == 0) {
                                if (mContext instanceof Activity) {
                                    ((Activity) mContext).overridePendingTransition(0, 0);
                                }
                                // The loginType and otherUserInfo given to this method are passed
                                // on unchanged, so the verify screen knows which flow it
                                // continues.
                                VerifyActivity.startAction(mContext, phone.get(), loginType, otherUserInfo);
                                // With 257, the value thirdLoginClick passes for the plain phone
                                // flow, this screen stays on the back stack. For any other type it
                                // is finished.
                                if (loginType != 257) {
                                    ((Activity) mContext).finish();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * third party login
     */
    public void loginOtherMode(int loginType, String accessToken, String refreshToken, String openId, final OtherLoginModeInfo otherUserInfo) {

        // Stays null when loginType is not 16, 17 or 256, and then the guard below skips the
        // request entirely.
        Observable<UserTokenModel> observable = null;
        // 16, 17 and 256 pick the loginWechat, loginQq and loginWeibo endpoints, and all three
        // take the same access token, refresh token and openId.
        switch (loginType) {
            case 16:
                observable = ApiRetrofit.getLoginRegService()
                        .loginWechat(accessToken, refreshToken, openId);

                break;
            case 17:
                observable = ApiRetrofit.getLoginRegService()
                        .loginQq(accessToken, refreshToken, openId);

                break;
            case 256:
                observable = ApiRetrofit.getLoginRegService()
                        .loginWeibo(accessToken, refreshToken, openId);

                break;
        }
        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserTokenModel>(true) {

                        @Override
                        public void onError(int errorCode, @NonNull Throwable throwable) {
                            // Codes 403, 493 and 494 each show their own dialog. Anything else,
                            // including failures that carry no HTTP code, shows the network_error
                            // toast.
                            switch (errorCode) {
                                case 403:
                                    DialogUtils.showDialogByResId(mContext, null, mContext.getResources().getString(R.string.error_hint_sms), -1, R.string.confirm);
                                    break;
                                case 493:
                                    DialogUtils.showDialogByResIdWithCallback(mContext, null, mContext.getResources().getString(R.string.error_hint_screen_share), R.string.toggle_pengpeng, R.string.cancel, new DialogUtils.DialogCallback() {
                                        @Override
                                        public void leftOnClick() {
                                            // The left button stores 0 under SETTING_LOGIN_TYPE,
                                            // so the check in onNext takes the normal login path
                                            // on the next attempt instead of opening
                                            // CheckRecordActivity.
                                            Settings.save("SETTING_LOGIN_TYPE", 0);
                                        }

                                        @Override
                                        public void rightOnClick() {

                                        }
                                    });
                                    break;
                                case 494:
                                    DialogUtils.showDialogByResId(mContext, null, mContext.getResources().getString(R.string.error_hint_account_banned), -1, R.string.exit_login);
                                    break;
                                default:
                                    ToastUtils.showShort(mContext, mContext.getString(R.string.network_error));
                                    break;
                            }

                            // Both the raw throwable and ApiRetrofit's parsed form are logged,
                            // whatever branch the switch took.
                            Log.e(DEBUG_TAG, "99,onError:  = " + throwable.toString());
                            Log.e(DEBUG_TAG, "99,onError:  = " + ApiRetrofit.paresingThrowable(throwable));
                        }

                        @Override
                        public void onNext(@NonNull UserTokenModel userTokenModel) {
                            // A null body is ignored, so neither the navigation below nor any
                            // error message happens.
                            if (userTokenModel == null) {
                                return;
                            }
                            int status = userTokenModel.getStatus();
                            Log.e(DEBUG_TAG, "122,onNext: status = " + status);
                            // Only status 0 (account exists) and status 2 (account not yet linked)
                            // are acted on. Other status values leave the user on this screen with
                            // no message.
                            if (status == 0) {

                                // When SETTING_LOGIN_TYPE is 1 the user is sent to
                                // CheckRecordActivity, and the returned tokens are neither saved
                                // nor used here.
                                if (Settings.getInt("SETTING_LOGIN_TYPE", 0) == 1) {
                                    Intent intent = new Intent(mContext, CheckRecordActivity.class);
                                    mContext.startActivity(intent);
                                } else {
                                    //已注册用户进入主页
                                    UserTokenModel.TokenBean tokenBean = userTokenModel.getResult();
                                    // If an invite code is still needed, the invite page opens and
                                    // no credentials are saved at this point.
                                    // invite_code_skippable is forwarded so the web page can
                                    // decide whether it may be skipped.
                                    if (tokenBean.need_invite_code) {
                                        WebActivity.startAction(mContext
                                                , mContext.getString(R.string.invite_code)
                                                , H5UrlManager.INVITE_CODE_URL
                                                , tokenBean.invite_code_skippable
                                                , null);
                                    } else {
                                        // Credentials are stored before the chat login starts, so
                                        // the session already holds the uid and tokens when
                                        // ChatUtil.login runs.
                                        UserSession.getInstance().saveCredentials(tokenBean.uid,
                                                tokenBean.access_token, tokenBean.refresh_token);

                                        ChatUtil.login(tokenBean.uid, tokenBean.access_token
                                                , mContext, new ChatUtil.IMLoginFeedBack() {
                                                    @Override
                                                    public void feedback(ChatUtil.IMLoginFeedBack.Status status) {
                                                        // Only SUCCESS opens MainActivity and finishes this
                                                        // one. Every other status keeps the user here with a
                                                        // toast.
                                                        switch (status) {
                                                            case SUCCESS:
                                                                MainActivity.startAction(mContext);
                                                                ((Activity) mContext).finish();
                                                                break;

                                                            default:
                                                                ToastUtils.showShort(mContext, "网络异常");
                                                                break;
                                                        }
                                                    }

                                                });

                                    }
                                }
                            } else if (status == 2) {
                                //未注册用户绑定手机号
                                BindingPhoneActivity.startAction(mContext, loginType, otherUserInfo);
                            }
                        }
                    });
        }
    }

    public void setRegClickAction(Consumer regClickAction) {
        mRegClickCM = regClickAction;
    }

    /**
     * Maps the clicked view's name to a code, then acts on that code. Unknown names map to -1 and
     * do nothing, apart from the debug log above.
     */
    public void thirdLoginClick(String fieldName) {
        LogUtils.d("clicked", fieldName);
        int switchCode;
        switch (fieldName) {
            case "wechat":
                switchCode = 0;
                break;
            case "qq":
                switchCode = 1;
                break;
            case "weibo":
                switchCode = 2;
                break;
            case "next":
                switchCode = 3;
                break;
            default:
                switchCode = -1;
                break;
        }
        switch (switchCode) {
            case 0:
                Log.e(DEBUG_TAG, "92,thirdLoginClick:  = ");
                // Requires mContext to be an Activity. Any other Context would throw
                // ClassCastException at this cast.
                LoginWechat.getInstance().sendAuthRequest((Activity) mContext);

                break;
            case 1:
                LoginQq.getInstance().sendAuthRequest((Activity) mContext);

                break;
            case 2:
                LoginWeibo.getInstance().sendAuthRequest((Activity) mContext);

                break;
            case 3:
                // This local variable shadows the field and holds the text from the bound field at
                // the moment of the click.
                String phone = this.phone.get();
                // An empty number shows an error dialog and stops here, so no SMS request is sent.
                if (!checkPhone(phone)) {
                    DialogUtils.showDialog(mContext, null, "手机号码格式错误", null,
                            mContext.getString(R.string.confirm));
                    break;
                }

                if (!TextUtils.isEmpty(phone)) {
                    LogUtils.d("send sms");
                    // 257 makes getVerifyCode keep this screen open after VerifyActivity starts.
                    // No third-party info exists in the phone flow, hence null.
                    getVerifyCode(257, null);
                }

                break;
            default:
                break;
        }
    }

}
