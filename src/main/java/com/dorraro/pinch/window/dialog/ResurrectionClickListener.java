/*
 * Closes a ResurrectionDialog when the view it is attached to is tapped, by dismissing that
 * dialog's inner Dialog.
 */
package com.dorraro.pinch.window.dialog;

import android.view.View;

final class ResurrectionClickListener
        implements View.OnClickListener {

    private final ResurrectionDialog dialog;


    private ResurrectionClickListener(ResurrectionDialog instance) {
        this.dialog = instance;
    }

    /**
     * The only way to get an instance, since the constructor is private; ResurrectionDialog uses
     * it for its continue button.
     */
    public static View.OnClickListener create(ResurrectionDialog instance) {
        return new ResurrectionClickListener(instance);
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
