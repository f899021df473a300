package com.dorraro.pinch.userhome;

import android.view.View;

/**
 * Forwards back clicks to SettingFragment.onBackClicked.
 */
final class SettingBackListener implements View.OnClickListener{
    private final SettingFragment fragment;

    private SettingBackListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SettingFragment fragment) {
        return new SettingBackListener(fragment);
    }

    @Override
    public void onClick(View view) {
        SettingFragment.onBackClicked(this.fragment, view);
    }
}
