/*
 * Error callback for a request started by SettingFragment; the error object is ignored and only
 * the colors of the online address and lag views change. The lag text itself is left as it was.
 */
package com.dorraro.pinch.userhome;

import com.dorraro.pinch.R;

import io.reactivex.functions.Consumer;

/**
 * RxJava error callback of the online server test. It greys out the online address.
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
        // getResources needs the fragment to be attached, so this relies on the callback arriving
        // while the fragment is still attached.
        this.fragment.binding.textOnlineUrl.setTextColor(this.fragment.getResources().getColor(R.color.grey));
        this.fragment.binding.textOnlineLag.setTextColor(this.fragment.getResources().getColor(R.color.grey));
    }
}
