// Stand-in for com.airbnb.lottie.LottieAnimationView (Lottie 2.x; the served 2.8.0 needs AndroidX).
package com.airbnb.lottie;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView with Lottie's playback calls. No Lottie composition is parsed here: playing
 * starts and stops the view's own drawable when it is animatable (an AnimationDrawable repeats
 * while looping).
 */
public class LottieAnimationView extends AppCompatImageView {
  private String imageAssetsFolder;
  private boolean loop;
  private boolean enableMergePaths;

  public LottieAnimationView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** The assets folder the composition's images are read from. */
  public void setImageAssetsFolder(String imageAssetsFolder) {
    this.imageAssetsFolder = imageAssetsFolder;
  }

  public void loop(boolean loop) {
    this.loop = loop;
  }

  /** A rendering option of the composition (merge paths on KitKat and above). */
  public void enableMergePathsForKitKatAndAbove(boolean enable) {
    this.enableMergePaths = enable;
  }

  public void playAnimation() {
    Drawable drawable = getDrawable();
    if (drawable instanceof AnimationDrawable) {
      ((AnimationDrawable) drawable).setOneShot(!loop);
    }
    if (drawable instanceof Animatable) {
      ((Animatable) drawable).start();
    }
  }

  public void cancelAnimation() {
    if (getDrawable() instanceof Animatable) {
      ((Animatable) getDrawable()).stop();
    }
  }
}
