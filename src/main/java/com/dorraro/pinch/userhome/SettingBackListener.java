/*
 * Click listener created through create with one SettingFragment; the clicked view is ignored and
 * each click calls the fragment's onDebugAreaClicked.
 */
package com.dorraro.pinch.userhome;

import android.view.View;

/**
 * Forwards clicks on the debug area to SettingFragment.onDebugAreaClicked.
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
        this.fragment.onDebugAreaClicked();
    }
}
