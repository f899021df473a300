package com.dorraro.pinch.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

/**
 * Small view animations.
 */
public class AnimUtil {

    /**
     * The "like" feedback: the icon swells to 1.4 times its size and bounces back.
     */
    public static void playPraise(ImageView view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.4f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.4f, 1f));
        set.setInterpolator(new OvershootInterpolator());
        // An AnimatorSet passes its duration and interpolator to both animators, so 400 ms covers
        // the swell and the return together.
        set.setDuration(400);
        set.start();
    }
}
