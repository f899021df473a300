package com.dorraro.pinch.userhome;

import io.reactivex.functions.Consumer;

/**
 * RxJava error callback. It casts the item to Throwable and passes it to onSettingUpdateError.
 */
final class SettingUpdateErrorConsumer implements Consumer {
    private final SettingFragment fragment;

    private SettingUpdateErrorConsumer(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(SettingFragment fragment) {
        return new SettingUpdateErrorConsumer(fragment);
    }

    @Override
    public void accept(Object o) throws Exception {
        SettingFragment.onSettingUpdateError(this.fragment, (Throwable) o);
    }
}
