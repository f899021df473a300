/*
 * Turns raw touch events into double-tap and single-tap-up callbacks through a GestureDetector,
 * and subclasses override the two empty hook methods. Each touch stores the touched view, so the
 * double-tap hook receives the view that was tapped.
 */
package com.dorraro.pinch.video.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnDoubleTapListener implements View.OnTouchListener {
    private View mView;
    private GestureDetector mGestureDetector;

    public void onDoubleTap(View view, MotionEvent motionEvent) {
    }

    public void onSingleTapUp() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            OnDoubleTapListener.this.onDoubleTap(mView, e);
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims ACTION_DOWN, so the view keeps receiving the rest of the
            // gesture and taps can be recognised.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            OnDoubleTapListener.this.onSingleTapUp();
            return super.onSingleTapUp(e);
        }
    }

    public OnDoubleTapListener(Context context) {
        mGestureDetector = new GestureDetector(context, new OnDoubleTapListener.GestureListener());
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        mView = view;
        return mGestureDetector.onTouchEvent(motionEvent);
    }
}
