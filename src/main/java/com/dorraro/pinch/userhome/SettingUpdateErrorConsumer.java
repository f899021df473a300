/*
 * Error callback for a request started by SettingFragment; it ignores the error object and turns
 * only the test address and lag views grey, leaving the lag text unchanged. Because it reads
 * colors through the fragment's resources, the fragment must still be attached when the error
 * arrives.
 */
package com.dorraro.pinch.userhome;

import com.dorraro.pinch.R;

import io.reactivex.functions.Consumer;

/**
 * RxJava error callback of the test server check. It greys out the test address.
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
        this.fragment.binding.textDevUrl.setTextColor(this.fragment.getResources().getColor(R.color.grey));
        this.fragment.binding.textDevLag.setTextColor(this.fragment.getResources().getColor(R.color.grey));
    }
}
