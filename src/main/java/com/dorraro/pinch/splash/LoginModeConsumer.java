/*
 * Receives the login-mode response and posts its login settings on the RxBus as
 * "login_show_loginmode"; SplashActivity handles that event by saving them.
 */
package com.dorraro.pinch.splash;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.login_reg.otherloginmode.LoginShowBean;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class LoginModeConsumer implements Consumer {
    private final SplashViewModel viewModel;

    private LoginModeConsumer(SplashViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Consumer create(SplashViewModel viewModel) {
        return new LoginModeConsumer(viewModel);
    }

    @Override
    public void accept(Object loginShowBean) throws Exception {
        LoginShowBean showBean = (LoginShowBean) loginShowBean;
        // The event is dropped if the splash is already finishing. The cast holds because
        // SplashActivity builds the view model with itself as the context.
        if (!((SplashActivity) viewModel.mContext).isFinishing()) {
            RxBus.getDefault().post(new BaseEvent<LoginShowBean.Login>("login_show_loginmode", showBean.getResult().getLogin()));
        }
    }
}
