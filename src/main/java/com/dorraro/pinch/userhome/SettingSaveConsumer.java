package com.dorraro.pinch.userhome;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseJsonBean;

import io.reactivex.functions.Consumer;

/**
 * RxJava success callback of the test server check. It shows the test address as reachable and the
 * time since the captured start value.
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
        this.fragment.binding.textDevUrl.setTextColor(this.fragment.getResources().getColor(R.color.colorPrimary));
        this.fragment.binding.textDevLag.setTextColor(this.fragment.getResources().getColor(R.color.colorPrimary));
        this.fragment.binding.textDevLag.setText(System.currentTimeMillis() - this.value + "ms");
    }
}
