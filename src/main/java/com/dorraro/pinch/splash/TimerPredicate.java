/*
 * Keeps the countdown running while the tick index is below timeoutSeconds and the activity has
 * not chosen a screen; the first false ends the stream.
 */
package com.dorraro.pinch.splash;

import io.reactivex.functions.Predicate;

final class TimerPredicate implements Predicate {
    private final SplashActivity activity;

    private TimerPredicate(SplashActivity activity) {
        this.activity = activity;
    }

    public static Predicate create(SplashActivity activity) {
        return new TimerPredicate(activity);
    }

    @Override
    public boolean test(Object aLong) throws Exception {
        return (Long) aLong < activity.timeoutSeconds && !activity.readyToNavigate;
    }
}
