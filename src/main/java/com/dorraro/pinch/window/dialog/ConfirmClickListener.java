/*
 * Click handler that dismisses the target filter dialog it was made for; instances come only from
 * create, since the constructor is private.
 */
package com.dorraro.pinch.window.dialog;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    private final TargetFilterDialog owner;

    private ConfirmClickListener(TargetFilterDialog targetFilterDialog) {
        owner = targetFilterDialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }

    public static View.OnClickListener create(TargetFilterDialog targetFilterDialog) {
        return new ConfirmClickListener(targetFilterDialog);
    }
}
