/*
 * View model for the account binding screen, using the user id and access token held by
 * UserSession. loadUserInfo fetches the current user's profile asynchronously and posts it on
 * RxBus as an "unbinding_userinfo" event. bindLoginMode sends the given data map to the binding
 * endpoint on an IO thread and handles the reply on the main thread. A reply with status 0 posts
 * an event named by the caller and shows a success toast; any other status or an error shows a
 * failure toast.
 */
package com.dorraro.pinch.userhome;

import android.content.Context;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.UserInfoLoader;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LoginModeViewModel extends BaseViewModel {
    public LoginModeViewModel(Context context) {
        super(context);
    }

    public void loadUserInfo() {
        // The id comes from the session at call time, so the call reads whichever user is logged
        // in when it runs.
        int userId = UserSession.getInstance().getUserId();
        UserInfoLoader.getInstance()
                .asyncLoadUserInfo(userId, new UserInfoLoader.UserInfoListener() {
                    @Override
                    public void finish(UserInfoBean userInfoBean) {
                        // Listeners registered for "unbinding_userinfo" receive the loaded bean as
                        // the event data.
                        RxBus.getDefault().post(new BaseEvent<UserInfoBean>("unbinding_userinfo", userInfoBean));
                    }

                    @Override
                    public void error(Throwable throwable) {
                        // A failed load only shows a network error toast and posts no event, so
                        // listeners keep their previous state.
                        ToastUtils.showShort(mContext, "网络异常");
                    }
                });

    }

    /**
     * The event string is the name of the RxBus event posted on success, so callers choose which
     * listeners hear about it; data is sent unchanged as the request map.
     */
    public void bindLoginMode(String event, HashMap<String, Object> data) {
        String accessToken = UserSession.getInstance().getAccessToken();
        int userId = UserSession.getInstance().getUserId();
        ApiRetrofit.getLoginRegService()
                .bindingLoginMode(accessToken, userId, data)
                .subscribeOn(Schedulers.io())//设置观察者或被观察者的线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        onBindSuccess((BaseJsonBean) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showShort(mContext, "解绑失败");
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onBindSuccess(@NonNull BaseJsonBean baseJsonBean) {
                        // Only status 0 counts as success; e.g. a reply with status 1 arrives
                        // through onNext but takes the failure toast, the same as a network error.
                        if (baseJsonBean.getStatus() == 0) {
                            RxBus.getDefault().post(new BaseEvent(event));
                            // The success toast uses the application context, while the failure
                            // toasts use mContext directly.
                            ToastUtils.showShort(mContext.getApplicationContext(), "解绑成功");
                        } else {
                            ToastUtils.showShort(mContext, "解绑失败");
                        }
                    }

                });

    }
}
