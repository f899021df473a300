/*
 * Click listener bound to one PlayGameFragment through the static create factory; each click
 * ignores the clicked view and calls getGameList on that fragment's viewModel field.
 */
package com.dorraro.pinch.userhome;

import android.view.View;

/**
 * Asks the fragment's view model for the game list again.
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
        this.fragment.viewModel.getGameList();
    }
}
