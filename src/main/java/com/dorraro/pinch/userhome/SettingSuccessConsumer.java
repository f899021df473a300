package com.dorraro.pinch.userhome;

import com.dorraro.pinch.base.BaseJsonBean;

import io.reactivex.functions.Consumer;

/**
 * RxJava success callback. It casts the emitted item to BaseJsonBean and passes it, with the
 * captured value, to onSettingSuccess.
 */
final class SettingSuccessConsumer implements Consumer {
    private final SettingFragment fragment;
    private final long value;

    private SettingSuccessConsumer(SettingFragment fragment, long value) {
        this.fragment = fragment;
        this.value = value;
    }

    public static Consumer create(SettingFragment fragment, long value) {
        return new SettingSuccessConsumer(fragment, value);
    }

    @Override
    public void accept(Object o) throws Exception {
        SettingFragment.onSettingSuccess(this.fragment, this.value, (BaseJsonBean) o);
    }
}
