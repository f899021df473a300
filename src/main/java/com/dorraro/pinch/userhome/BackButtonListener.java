package com.dorraro.pinch.userhome;

import android.view.View;

/**
 * Forwards back clicks to PlayGameFragment.onBackClicked.
 */
final class BackButtonListener implements View.OnClickListener {
    private final PlayGameFragment fragment;

    private BackButtonListener(PlayGameFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PlayGameFragment fragment) {
        return new BackButtonListener(fragment);
    }

    @Override
    public void onClick(View view) {
        PlayGameFragment.onBackClicked(this.fragment, view);
    }
}
