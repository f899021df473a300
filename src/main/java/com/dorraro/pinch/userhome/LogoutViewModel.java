/*
 * Sends the logout request for the current session and reacts to its result. logout passes the
 * user id and refresh token from UserSession and subscribes two consumer classes: the success one
 * clears the local login and returns to the login screen, and the error one shows a toast through
 * this model's context.
 */
package com.dorraro.pinch.userhome;

import android.content.Context;

import com.dorraro.pinch.R;
import com.dorraro.pinch.app.PinchApplication;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.image.ActivityStack;
import com.dorraro.pinch.login_reg.LoginActivity;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LogoutViewModel extends BaseViewModel{
    public LogoutViewModel(Context context) {
        super(context);
    }

    /**
     * The reply bean is not inspected, so any reply that arrives counts as success; the local
     * login is cleared before the activity stack is cut back to LoginActivity.
     */
    static void onLogoutSuccess(BaseJsonBean bean) throws Exception {
        PinchApplication.instance.logout(false);
        ActivityStack.getInstance().clearToActivity(LoginActivity.class);
    }

    /**
     * Static with an explicit view model so the error consumer can reach mContext; the Throwable
     * is not shown, only the generic error_hint text.
     */
    static void onLogoutError(LogoutViewModel viewModel, Throwable e) throws Exception {
        ToastUtils.showShort(viewModel.mContext, viewModel.mContext.getString(R.string.error_hint));
    }

    /**
     * The request runs on an IO thread and both callbacks run on the main thread, because each of
     * them touches UI or activities.
     */
    public void logout(){
        ApiRetrofit.getLoginRegService()
                .logOut(UserSession.getInstance().getUserId(),UserSession.getInstance().getRefreshToken())
                .subscribeOn(Schedulers.io())//设置观察者或被观察者的线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LogoutSuccessConsumer.getInstance(), LogoutErrorConsumer.create(this));

    }
}
