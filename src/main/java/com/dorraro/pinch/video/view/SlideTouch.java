/*
 * Drives a drag-down panel, bgMatching, through three states kept in its tag: gone, top and
 * bottom. Dragging from hidden pulls the panel down until it peeks by firstHeight, then locks it
 * there for the rest of that gesture. A later drag past secondHeight marks it bottom. On release
 * the panel animates to the rest position of its state, and reaching bottom notifies the listener.
 */
package com.dorraro.pinch.video.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.dorraro.pinch.R;
import com.dorraro.pinch.databinding.ActivityP2pRoomBinding;
import com.dorraro.pinch.util.DisplayUtil;

public class SlideTouch implements View.OnTouchListener {
    /**
     * Raw coordinates at ACTION_DOWN; the move offset dy is the current raw Y minus downY.
     */
    int downX;
    int downY;
    boolean ismove;
    /**
     * A translationY of -screenHeight hides the panel fully, and firstHeight - screenHeight leaves
     * firstHeight pixels showing.
     */
    int screenHeight;
    int firstHeight;
    int secondHeight;

    /**
     * Panel states kept as the bgMatching tag, which onTouch reads to pick its branch.
     */
    private static final String SLIDE_TOP = "top";
    private static final String SLIDE_BOTTOM = "bottom";
    private static final String SLIDE_GONE = "gone";

    /**
     * Set when a gesture reaches a terminal state; later moves are ignored until the next
     * ACTION_DOWN clears it.
     */
    boolean eventFinished;

    private ActivityP2pRoomBinding mBinding;

    private AttachBottomListener mAttachBottomListener;

    public interface AttachBottomListener {
        void onAttachBottom();
    }

    public SlideTouch(Context context, ActivityP2pRoomBinding binding, AttachBottomListener attachBottomListener) {
        this.screenHeight = (int) DisplayUtil.getScreenWH(context)[1];
        mBinding = binding;
        mAttachBottomListener = attachBottomListener;
        mBinding.bgMatching.setTag(SLIDE_GONE);
        this.firstHeight = context.getResources().getDimensionPixelSize(R.dimen.p2pvideo_slide_down_first_height);
        this.secondHeight = context.getResources().getDimensionPixelSize(R.dimen.p2pvideo_slide_down_second_height);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                // Release snaps the panel to peeking for top, fully hidden for gone, or
                // translation 0 for bottom.
                if (SLIDE_TOP.equals(mBinding.bgMatching.getTag())) {
                    mBinding.textMatchingBottom.setAlpha(1);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mBinding.bgMatching, "translationY",
                        mBinding.bgMatching.getTranslationY(), firstHeight - screenHeight);
                    animator.setDuration(300);
                    animator.start();
                } else if (SLIDE_GONE.equals(mBinding.bgMatching.getTag())) {
                    mBinding.textMatchingBottom.setAlpha(0);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mBinding.bgMatching, "translationY",
                        mBinding.bgMatching.getTranslationY(), -screenHeight);
                    animator.setDuration(300);
                    animator.start();
                } else if (SLIDE_BOTTOM.equals(mBinding.bgMatching.getTag())) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mBinding.bgMatching, "translationY",
                        mBinding.bgMatching.getTranslationY(), 0);
                    animator.setDuration(100);
                    animator.start();
                    // Only after the quick drop ends is the panel reset to gone, moves blocked and
                    // the listener told.
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            mBinding.loadingView.setVisibility(View.VISIBLE);
                            mBinding.textMatchingBottom.setAlpha(0);
                            mBinding.bgMatching.setTag(SLIDE_GONE);
                            eventFinished = true;
                            ismove = false;
                            downX = 0;
                            downY = 0;
                            mAttachBottomListener.onAttachBottom();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
                downX = 0;
                downY = 0;
                ismove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (eventFinished) {
                    return false;
                }
                // Translation begins on the move after the 20 px threshold below is crossed.
                if (ismove) {
                    if (mBinding.bgMatching.getVisibility() != View.VISIBLE) {
                        mBinding.bgMatching.setVisibility(View.VISIBLE);
                    }
                    if (SLIDE_TOP.equals(mBinding.bgMatching.getTag())) {
                        // With screenHeight 2000, firstHeight 300 and dy 0, y is -1700, the peek
                        // position.
                        int y = firstHeight - screenHeight + ((int) motionEvent.getRawY() - downY);
                        mBinding.bgMatching.setTranslationY(y);
                        // Alpha is -y/screenHeight, so -1700/2000 gives 0.85.
                        mBinding.textMatchingBottom.setAlpha(-y / (float) screenHeight);
                        // A positive dy (dragging down) past secondHeight means bottom; dragging
                        // up means gone.
                        if (y + screenHeight > firstHeight) {
                            if (y + screenHeight > secondHeight) {
                                mBinding.bgMatching.setTag(SLIDE_BOTTOM);
                            } else {
                                mBinding.bgMatching.setTag(SLIDE_TOP);
                            }
                        } else if (y + screenHeight < firstHeight) {
                            mBinding.bgMatching.setTag(SLIDE_GONE);
                        }
                    } else if (SLIDE_GONE.equals(mBinding.bgMatching.getTag())) {
                        // The panel's bottom edge follows the finger: dy 250 gives y -1750,
                        // showing 250 px.
                        int y = ((int) motionEvent.getRawY() - downY) - screenHeight;
                        if (y + screenHeight <= firstHeight) {
                            mBinding.bgMatching.setTranslationY(y);
                        } else {
                            // Past firstHeight the panel clamps at the peek position and this
                            // gesture ends, so reaching bottom needs a fresh drag.
                            mBinding.bgMatching.setTranslationY(firstHeight - screenHeight);
                            mBinding.bgMatching.setTag(SLIDE_TOP);
                            eventFinished = true;
                        }
                    } else if (SLIDE_BOTTOM.equals(mBinding.bgMatching.getTag())) {
                        // Bottom never changes state while moving, so release always drops the
                        // panel to full view.
                        int y = firstHeight - screenHeight + ((int) motionEvent.getRawY() - downY);
                        mBinding.bgMatching.setTranslationY(y);
                    }
                }
                // A move beyond 20 px on either axis counts as a drag.
                if (Math.abs(downX - (int) motionEvent.getRawX()) > 20
                        || Math.abs(downY - (int) motionEvent.getRawY()) > 20) { // move
                    ismove = true;
                    mBinding.textMatchingBottom.setAlpha(1);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = (int) motionEvent.getRawX();
                downY = (int) motionEvent.getRawY();
                ismove = false;
                // Returning true claims the gesture, so the later move and up events arrive.
                eventFinished = false;
                return true;
        }
        return false;
    }
}
