package com.dorraro.pinch.userhome;

import io.reactivex.functions.Consumer;

/**
 * RxJava error callback. It casts the item to Throwable and passes it to onSettingFetchError.
 */
final class SettingFetchErrorConsumer implements Consumer {
    private final SettingFragment fragment;

    private SettingFetchErrorConsumer(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(SettingFragment fragment) {
        return new SettingFetchErrorConsumer(fragment);
    }

    @Override
    public void accept(Object o) throws Exception {
        SettingFragment.onSettingFetchError(this.fragment, (Throwable) o);
    }
}
