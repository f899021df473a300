/*
 * A singleton that plays hideAnimation on a popup view. Once the animation ends, it removes that
 * view from its container and forgets both, so a later hide reports false.
 */
package com.dorraro.pinch.gift;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

/**
 * des：礼物弹窗隐藏控制器
 */
public class GiftPopupHider {

	private boolean animating;
	private AnimationSet hideAnimation;
	private ViewGroup container;
	private View view;
	private static GiftPopupHider instance = new GiftPopupHider();

	private GiftPopupHider() {
	}

	public static GiftPopupHider getInstance(){
		return instance;
	}

	private void startHide(View view) {
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				animating = true;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animating = false;
				// The removal is posted to the next loop of the current thread's Looper instead of
				// being done inside the animation callback.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						if(container != null && GiftPopupHider.this.view.getParent() != null) {
							Log.e("debug_GiftDialogControl", "80,onAnimationEnd:  = ");
							container.removeView(GiftPopupHider.this.view);
							GiftPopupHider.this.view.destroyDrawingCache();
							GiftPopupHider.this.view = null;
							container = null;
						}
					}
				});
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		view.startAnimation(hideAnimation);
	}

	public boolean hide(){

		// Returns true while a hide animation runs, without starting another one, and false when
		// no attached view is held.
		boolean success = true;
		if(!animating) {
			if(container != null && view != null && view.getParent() != null){
				startHide(view);
			} else {
				success = false;
			}
		}
		return success;
	}
}
