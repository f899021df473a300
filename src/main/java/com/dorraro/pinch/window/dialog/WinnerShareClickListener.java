/*
 * Click handler for WinnerDialog's show-off button: it reads the dialog's WinnerDialogListener at
 * tap time and, when one is set, passes it the builder's stored result. The dialog stays open.
 */
package com.dorraro.pinch.window.dialog;

import android.view.View;

final class WinnerShareClickListener implements View.OnClickListener {

    private final WinnerDialog dialog;
    private final WinnerDialog.WinnerDialogBuilder builder;

    private WinnerShareClickListener(WinnerDialog dialog, WinnerDialog.WinnerDialogBuilder builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    public static View.OnClickListener create(WinnerDialog dialog, WinnerDialog.WinnerDialogBuilder builder) {
        return new WinnerShareClickListener(dialog, builder);
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener3 != null) {
            dialog.listener3.onWinnerShare(builder.getResult());
        }
    }

}
