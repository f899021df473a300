/*
 * Shows a countdown badge for a deadline given in epoch seconds, driven by an RxJava one-second
 * interval. startCountDown cancels any earlier run. It then filters the ticks so nothing appears
 * until 1202 seconds remain, and the stream completes once the deadline passes. Each tick that
 * gets through attaches the inflated layout, updates the mm:ss text and fires the listener once
 * near the end. The disposable captured in onSubscribe is the shared state that lets
 * cancelCountDown stop the stream and detach the layout.
 */
package com.dorraro.pinch.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CountDownView extends FrameLayout {

    private OnCountDownListener mOnCountDownListener;
    private TextView tv_timer;
    /**
     * Inflated without a parent in init, so it stays detached until the first tick that passes the
     * filters adds it.
     */
    private View mCountDownView;
    /**
     * Set from onSubscribe; cancelCountDown disposes it, and each startCountDown run replaces it.
     */
    private Disposable mDisposable;

    public CountDownView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountDownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        mCountDownView = LayoutInflater.from(context).inflate(R.layout.layout_count_down, null);
        tv_timer = mCountDownView.findViewById(R.id.tv_timer);
    }

    /**
     * Scales from nothing to full size while turning 720 degrees about the centre over 1000 ms. A
     * repeat count of 1 plays it twice, and fill-after keeps the final frame. It runs on both this
     * frame and the inflated child.
     */
    private void startAnim() {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f));
        animationSet.addAnimation(new RotateAnimation(0.0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f));
        animationSet.setDuration(1000);
        animationSet.setFillAfter(true);
        animationSet.setFillBefore(false);
        animationSet.setRepeatCount(1);
        startAnimation(animationSet);
        mCountDownView.startAnimation(animationSet);

    }

    /**
     * Removing the views first hides the badge at once; the disposed check lets this run when no
     * countdown exists or one has already ended.
     */
    public void cancelCountDown() {
        removeAllViews();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

    }

    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        this.mOnCountDownListener = onCountDownListener;
    }

    public void startCountDown(int endTime) {
        cancelCountDown();
        // A deadline more than ten minutes in the past is dropped. With now at 10000 s, endTime
        // 9300 gives 9400 > 9300 and returns. endTime 9500 goes on, and the stream then completes
        // on its first tick without showing anything.
        int currentTime = (int) (System.currentTimeMillis() / 1000) - 10 * 60;
        if (currentTime > endTime)
            return;
        // Ticks are ignored while more than 20 minutes plus 2 seconds remain, and the stream
        // completes at the first tick with no time left. Both checks read the clock afresh rather
        // than counting ticks, and results are delivered on the main thread for the view calls.
        Observable.interval(1, TimeUnit.SECONDS)
                .skipWhile(time -> endTime - ((System.currentTimeMillis()) / 1000) > 20 * 60 + 2)
                .takeWhile(time -> {
                    long remainTime = endTime - ((System.currentTimeMillis()) / 1000);
                    return remainTime > 0;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    private boolean ended = false;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {

                        if (getChildCount() == 0)
                            addView(mCountDownView);
                        // With no accessibility parent the view is treated as detached, so the
                        // stream is stopped rather than left updating a view that is not shown.
                        if (getParentForAccessibility() == null && mDisposable != null) {
                            cancelCountDown();
                            return;
                        }

                        // The ended flag makes the listener fire only once, on the first tick with
                        // three seconds or fewer left.
                        if (endTime - ((System.currentTimeMillis()) / 1000) <= 3 && mOnCountDownListener != null && !ended) {
                            mOnCountDownListener.onCountDownEnd();
                            ended = true;
                        }

                        long remainTime = endTime * 1000L - System.currentTimeMillis();
                        // Above 4000 ms the text shows the remaining mm:ss; after that it keeps
                        // its last value, so the display stops at about four seconds while the
                        // listener fires at three.
                        if (remainTime > 4000)
                            tv_timer.setText(StringUtils.formatTime2Str(remainTime, "mm:ss"));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    public interface OnCountDownListener {
        void onCountDownEnd();
    }
}
