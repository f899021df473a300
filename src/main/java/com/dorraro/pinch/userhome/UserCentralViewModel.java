/*
 * Issues two login-service requests for the user center. Both run on the io scheduler, deliver
 * results on the Android main thread and take their credentials from UserSession. switchAppLogin
 * exchanges the current credentials for new ones, stores them together with a login-type setting,
 * then notifies other screens through RxBus. loadAudioProfile fetches the profile of a given uid
 * and hands success and failure to shared singleton consumers, which turn them into RxBus events.
 */
package com.dorraro.pinch.userhome;

import android.content.Context;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.login_reg.UserTokenModel;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserCentralViewModel extends BaseViewModel {

    public UserCentralViewModel(Context context) {
        super(context);
    }

    public void switchAppLogin() {
        ApiRetrofit.getLoginRegService()
                .switchAppLoginStatus(5, UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getAccessToken())

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<UserTokenModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull UserTokenModel userTokenModel) {
                        // The new token replaces the stored credentials, so later calls that read
                        // UserSession use the switched login.
                        UserTokenModel.TokenBean result = userTokenModel.getResult();
                        Settings.save("SETTING_LOGIN_TYPE", 1);
                        UserSession.getInstance()
                                .saveCredentials(result.uid,result.access_token,result.refresh_token);
                        // Posted only after the credentials are saved, so listeners already see
                        // the new session.
                        RxBus.getDefault().post(new BaseEvent<>(
                                "user_center_switch_screenshare"));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors only show a toast; stored credentials and settings stay
                        // unchanged.
                        ToastUtils.showShort(mContext, "网络异常");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    public void loadAudioProfile(long uid) {
        long userId = UserSession.getInstance().getUserId();
        String accessToken=UserSession.getInstance().getAccessToken();
        // userId and accessToken identify the caller; uid is the profile being requested.
        ApiRetrofit.getLoginRegService().getAudioProfile(userId,accessToken,uid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AccountInfoConsumer.getInstance(),UserInfoErrorConsumer.getInstance());
    }
}
