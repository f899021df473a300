package com.dorraro.pinch.userhome;

import android.view.View;

/**
 * Forwards clicks to TempFragment.onViewClicked.
 */
final class TempClickListener implements View.OnClickListener{
    private final TempFragment fragment;

    private TempClickListener(TempFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TempFragment fragment) {
        return new TempClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        TempFragment.onViewClicked(this.fragment, view);
    }
}
