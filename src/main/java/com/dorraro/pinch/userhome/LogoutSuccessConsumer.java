/*
 * RxJava success callback for the logout request; it holds no state, so one shared instance serves
 * every call, and it casts each item to BaseJsonBean for LogoutViewModel.onLogoutSuccess.
 */
package com.dorraro.pinch.userhome;

import com.dorraro.pinch.base.BaseJsonBean;

import io.reactivex.functions.Consumer;

final class LogoutSuccessConsumer implements Consumer {
    private static final LogoutSuccessConsumer INSTANCE = new LogoutSuccessConsumer();

    private LogoutSuccessConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) throws Exception {
        LogoutViewModel.onLogoutSuccess((BaseJsonBean) o);
    }
}
