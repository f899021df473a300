package com.dorraro.pinch.userhome;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseJsonBean;

import io.reactivex.functions.Consumer;

/**
 * RxJava success callback of the online server test. It shows the online address as reachable and
 * the time since the captured start value.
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
        this.fragment.binding.textOnlineUrl.setTextColor(this.fragment.getResources().getColor(R.color.colorPrimary));
        this.fragment.binding.textOnlineLag.setTextColor(this.fragment.getResources().getColor(R.color.colorPrimary));
        this.fragment.binding.textOnlineLag.setText(System.currentTimeMillis() - this.value + "ms");
    }
}
