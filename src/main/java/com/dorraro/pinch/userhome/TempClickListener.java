package com.dorraro.pinch.userhome;

import android.view.View;

/**
 * Takes a click as a back press in the fragment's activity.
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
        this.fragment.getActivity().onBackPressed();
    }
}
