/*
 * Closes the chat room bottom dialog when its cancel text is tapped, by calling the dialog's
 * dismiss().
 */
package com.dorraro.pinch.window.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private final ChatRoomBottomDialog dialog;

    private CancelClickListener(ChatRoomBottomDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ChatRoomBottomDialog dialog) {
        return new CancelClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
