package com.dorraro.pinch.userhome;

import com.dorraro.pinch.base.BaseJsonBean;

import io.reactivex.functions.Consumer;

/**
 * RxJava callback. It casts the item to BaseJsonBean and passes it, with the captured value, to
 * onSettingSaved.
 */
final class SettingSaveConsumer implements Consumer {
    private final SettingFragment fragment;
    private final long value;

    private SettingSaveConsumer(SettingFragment fragment, long value) {
        this.fragment = fragment;
        this.value = value;
    }

    public static Consumer create(SettingFragment fragment, long value) {
        return new SettingSaveConsumer(fragment, value);
    }

    @Override
    public void accept(Object o) throws Exception {
        SettingFragment.onSettingSaved(this.fragment, this.value, (BaseJsonBean) o);
    }
}
