/*
 * Click handler for WinnerDialog's confirm button: it tells the dialog's WinnerDialogListener, if
 * one is set, and then dismisses the dialog whether or not a listener exists.
 */
package com.dorraro.pinch.window.dialog;

import android.view.View;

final class ConfirmClickListener2 implements View.OnClickListener {

    private final WinnerDialog dialog;

    private ConfirmClickListener2(WinnerDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(WinnerDialog dialog) {
        return new ConfirmClickListener2(dialog);
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener3 != null) {
            dialog.listener3.onConfirm();
        }
        if (dialog.dialog != null) {
            dialog.dialog.dismiss();
        }
    }

}
