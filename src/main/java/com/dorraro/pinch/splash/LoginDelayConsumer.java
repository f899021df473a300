/*
 * Runs when the delayed-launch timer ends: it opens the login screen, finishes the splash activity
 * and passes 0 for both animations so the switch shows no transition.
 */
package com.dorraro.pinch.splash;

import android.content.Intent;

import com.dorraro.pinch.login_reg.LoginActivity;

import io.reactivex.functions.Consumer;

final class LoginDelayConsumer implements Consumer {
    private final SplashActivity activity;

    private LoginDelayConsumer(SplashActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(SplashActivity activity) {
        return new LoginDelayConsumer(activity);
    }

    @Override
    public void accept(Object o) throws Exception {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
