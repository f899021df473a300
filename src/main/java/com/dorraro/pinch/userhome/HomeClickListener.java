package com.dorraro.pinch.userhome;

import android.view.View;

/**
 * Forwards clicks to the static UserHomeActivity.onBackClicked together with the bound activity
 * instance.
 */
final class HomeClickListener implements View.OnClickListener {
    private final UserHomeActivity activity;

    private HomeClickListener(UserHomeActivity activity) {
        this.activity=activity;
    }

    public static View.OnClickListener create(UserHomeActivity activity) {
        return new HomeClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        UserHomeActivity.onBackClicked(activity, v);
    }
}
