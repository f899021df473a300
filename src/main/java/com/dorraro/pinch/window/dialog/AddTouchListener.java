/*
 * Ends the auto-repeat that AddLongClickListener starts. When the finger lifts or the gesture is
 * cancelled, it clears the dialog's repeating flag, so the next AutoIncrementRunnable run stops
 * instead of posting itself again.
 */
package com.dorraro.pinch.window.dialog;

import android.view.MotionEvent;
import android.view.View;

final class AddTouchListener implements View.OnTouchListener {
    private final RoomConfigDialog roomConfig;

    private AddTouchListener(RoomConfigDialog roomConfig) {
        this.roomConfig = roomConfig;
    }

    public static View.OnTouchListener create(RoomConfigDialog roomConfig) {
        return new AddTouchListener(roomConfig);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                && roomConfig.repeating) {
            roomConfig.repeating = false;
        }
        // Returning false lets the view keep its own click and long-click handling for the same
        // touch events.
        return false;
    }
}
