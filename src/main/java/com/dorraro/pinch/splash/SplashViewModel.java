/*
 * Starts the two requests the splash needs, the login-mode lookup and the chat-room category
 * fetch. Each runs on the IO scheduler and delivers its result on the main thread to the matching
 * consumer. CategoryConsumer reuses the gson field for its conversion, and any error, including
 * one thrown inside a consumer, goes to LOG_ERROR.
 */
package com.dorraro.pinch.splash;

import android.content.Context;

import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.view.datepicker.Utils.TextUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SplashViewModel extends BaseViewModel {
    /** A failed request is only logged; the splash goes on without its answer. */
    private static final Consumer<Throwable> LOG_ERROR = Throwable::printStackTrace;
    final com.google.gson.Gson gson = new com.google.gson.Gson();

    public SplashViewModel(Context activity) {
        super(activity);
    }

    /**
     * 获取登录方式
     */
    public void loadLoginModes() {
        ApiRetrofit.getLoginRegService()
                .getShowOtherLoginMode().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginModeConsumer.create(this), LOG_ERROR);
    }

    /**
     * 获取所有分类数据
     */
    public void loadCategories(final boolean postEvent) {
        // Without both a user id and an access token there is no session to send, so the category
        // fetch is skipped entirely and no event is posted.
        if (UserSession.getInstance().getUserId() == 0 || TextUtil.isEmpty(UserSession.getInstance().getAccessToken())) {
            return;
        }
        ApiRetrofit.getWatchingService()
                .getChatRoomCategory(UserSession.getInstance().getUserId(), UserSession.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CategoryConsumer.create(this, postEvent), LOG_ERROR);
    }
}
