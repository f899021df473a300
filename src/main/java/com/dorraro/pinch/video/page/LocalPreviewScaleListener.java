/*
 * Forwards every frame of a ValueAnimator to the activity's playScaleAnim, together with two
 * deltas and a float array captured at creation. All scaling is done in playScaleAnim; this
 * listener holds no logic of its own.
 */
package com.dorraro.pinch.video.page;

import android.animation.ValueAnimator;

final class LocalPreviewScaleListener implements ValueAnimator.AnimatorUpdateListener {
    private final P2pRoomFuActivity activity;
    /**
     * The width and height changes are fixed for the listener's life and are passed unchanged to
     * every frame.
     */
    private final float deltaW;
    private final float deltaH;
    private final float[] values;

    private LocalPreviewScaleListener(P2pRoomFuActivity activity, float deltaW, float deltaH, float[] values) {
        this.activity = activity;
        this.deltaW = deltaW;
        this.deltaH = deltaH;
        this.values = values;
    }

    public static ValueAnimator.AnimatorUpdateListener create(P2pRoomFuActivity activity, float deltaW, float deltaH, float[] values) {
        return new LocalPreviewScaleListener(activity, deltaW, deltaH, values);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The values array is the same object every frame; playScaleAnim reads the screen size
        // from it.
        activity.playScaleAnim(animation, deltaW, deltaH, values);
    }
}
