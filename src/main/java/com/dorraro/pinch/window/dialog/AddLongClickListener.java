/*
 * Starts auto-repeat when the add button of RoomConfigDialog is long-pressed. It sets the dialog's
 * repeating flag and posts an AutoIncrementRunnable to the dialog's handler, which keeps reposting
 * itself while the flag stays set.
 */
package com.dorraro.pinch.window.dialog;

import android.view.View;

final class AddLongClickListener implements View.OnLongClickListener {
    private final RoomConfigDialog roomConfig;

    private AddLongClickListener(RoomConfigDialog roomConfig) {
        this.roomConfig = roomConfig;
    }

    public static View.OnLongClickListener create(RoomConfigDialog roomConfig) {
        return new AddLongClickListener(roomConfig);
    }

    @Override
    public boolean onLongClick(View view) {
        roomConfig.repeating = true;
        roomConfig.handler.post(roomConfig.new AutoIncrementRunnable());
        // Returning false leaves the long press unconsumed, so the view still goes on with its
        // normal handling of the gesture.
        return false;
    }
}
