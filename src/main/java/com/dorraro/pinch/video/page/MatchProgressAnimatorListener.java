/*
 * Decides what happens when the match progress animation ends: show the matched call or wait for
 * remote video. It shares the animIsCancel flag with the activity: start clears it, cancel sets
 * it, and end consumes it, so a cancelled run does nothing further. If remoteVisible is already
 * true at a normal end, it shrinks the local view and unmutes remote audio at once. Otherwise it
 * polls every 500 ms, advancing the progress bar, until remote video appears or about ten seconds
 * pass, and then it rematches.
 */
package com.dorraro.pinch.video.page;

import android.animation.Animator;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorraro.pinch.R;
import com.dorraro.pinch.video.openlive.bean.RtcEngine4Room;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

class MatchProgressAnimatorListener implements Animator.AnimatorListener {

    final P2pRoomFuActivity activity;

    MatchProgressAnimatorListener(P2pRoomFuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Clears any cancel mark left by an earlier run, so that this run's end counts as a normal
        // finish.
        activity.animIsCancel = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.d("debug_p2pvideo", "CircleProgressAnimator onAnimationEnd animIsCancel : " + activity.animIsCancel + " / remoteVisible : " + activity.remoteVisible);

        // Android also calls onAnimationEnd after onAnimationCancel; this branch absorbs that call
        // and resets the flag for the next run.
        if (activity.animIsCancel) {
            activity.animIsCancel = false;
        } else {
            if (activity.remoteVisible) {
                activity.switchLocalToSmall();
                activity.mBinding.layoutClickable.setVisibility(View.VISIBLE);
                activity.mStubMatchBinding.layoutMatched.setVisibility(View.GONE);
                RtcEngine4Room.getInstance().getRtcEngine(activity.mContext).muteAllRemoteAudioStreams(false);
            } else {
                // Poll until the remote video is visible or the wait runs out
                activity.mConnectingDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .compose(activity.bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .takeUntil(along -> activity.remoteVisible || along > 20)
                        .subscribe(along -> {
                            // Integer division maps ticks 0 to 20 onto 95 to 100; for example,
                            // tick 10 gives 95 + 2 = 97.
                            activity.mStubMatchBinding.circleProgress.setProgress(95 + along / 4);
                            if (activity.remoteVisible) {
                                // Disposing before the switch stops any later tick from repeating
                                // the reveal.
                                activity.mConnectingDisposable.dispose();
                                activity.switchLocalToSmall();
                                activity.mBinding.layoutClickable.setVisibility(View.VISIBLE);
                                activity.mStubMatchBinding.layoutMatched.setVisibility(View.GONE);
                                RtcEngine4Room.getInstance().getRtcEngine(activity.mContext).muteAllRemoteAudioStreams(false);
                            } else if (along >= 20) {
                                activity.mConnectingDisposable.dispose();
                                activity.reMatch(activity.getString(R.string.matching_oppo_leave_next), false);
                            }
                        }, (e) -> {
                            // The empty-string prefix makes the toast text the string form of the
                            // message, so a null message shows as null.
                            Toast.makeText(activity.getBaseContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        });
            }
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Marks the run as cancelled so that the onAnimationEnd call that follows skips both the
        // reveal and the polling.
        activity.animIsCancel = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
