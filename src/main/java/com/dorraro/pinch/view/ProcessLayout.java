/*
 * Draws a circular progress ring on top of a frame layout's children, driven through normal, play,
 * pause, record and record-success states. setState records the previous state and starts, pauses,
 * resumes or cancels a single ValueAnimator that sweeps from 0 to 360 degrees. Each animation
 * frame stores the current angle in mPlayStartAngle and redraws, and dispatchDraw paints a grey
 * base circle plus an arc or full circle chosen by the state. Outside recording, the animator also
 * reports start, remaining seconds and end to an OnPlayRecordVoiceListener, and setState reports
 * pause and restore.
 */
package com.dorraro.pinch.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.dorraro.pinch.R;
import com.dorraro.pinch.util.DisplayUtil;

public class ProcessLayout extends FrameLayout {

    /**
     * State codes passed to setState; any other value only triggers a redraw.
     */
    public static final int STATE_NORMAL = 0x10;
    public static final int STATE_PLAY = 0x11;
    public static final int STATE_PAUSE = 0x12;
    public static final int STATE_RECORD = 0x13;
    public static final int STATE_RECORD_SUCCESS = 0x14;


    private Paint mPaint;
    private int mStrokeWidth;
    private static final String NORMAL_COLOR = "#F0F0F0";

    /**
     * Set to -90 by every setState so arcs begin at the top of the circle.
     */
    private float mStartAngle;
    private float mSweepAngle;
    /**
     * Current animated angle, mStartAngle plus the animated value, so -90 at the start and 270
     * after a full turn; 0 marks a reset arc.
     */
    private float mPlayStartAngle;
    /**
     * Sweep of the play arc, kept so the pause state redraws exactly the last play arc.
     */
    private float mEndAngle;

    /**
     * 录制最大时间3m
     */
    private final int RECORD_MAX_TIMER = 180;
    /**
     * Set on cancel so the end callback that follows skips the angle reset and onPlayEnd.
     */
    private boolean mAnimIsCancle;
    private ValueAnimator mAnimator;
    private RectF mRectF;
    private int mCurrentState = STATE_NORMAL;

    private OnPlayRecordVoiceListener mOnPlayRecordVoiceListener;
    /**
     * State before the latest setState, used to tell a resume after pause from a fresh play and to
     * avoid restarting a recording.
     */
    private int mPreState = STATE_NORMAL;

    public ProcessLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ProcessLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProcessLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void init(Context context) {
        // 3 dp stroke; it is also the inset of the arc bounds and circle radius so the stroke is
        // not cut off at the view's edge.
        mStrokeWidth = DisplayUtil.dp2px(context, 3);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor(NORMAL_COLOR));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    private void startAnim(final int duration) {
        // Animates to 360, starting from the kept angle only for a play after a pause (0 marks a
        // reset arc); the update handler shifts it by mStartAngle (-90), putting 0 at the top.
        int startValue = mCurrentState == STATE_PLAY && mPreState == STATE_PAUSE && mPlayStartAngle != 0
                ? (int) (mPlayStartAngle - mStartAngle) : 0;
        mAnimator = ValueAnimator.ofInt(startValue, 360);
        // Duration shrinks with the angle left: 60000 ms with startValue 90 gives 60000 * 270 /
        // 360 = 45000 ms.
        mAnimator.setDuration((long) duration * (360 - startValue) / 360);
        // Recording eases out; playback moves at constant speed so the arc tracks elapsed time.
        mAnimator.setInterpolator(mCurrentState == STATE_RECORD ? new DecelerateInterpolator() : new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            long playTime = animation.getCurrentPlayTime();
            long duration1 = animation.getDuration();
            mPlayStartAngle = mStartAngle + value;
            invalidate();
            if (mOnPlayRecordVoiceListener != null && mCurrentState != STATE_RECORD) {
                // Whole seconds left, rounded up by the branches below: 2500 ms left gives 2, then
                // 3; under one second gives 1 unless the angle has reached 270, a full turn, which
                // reports 0.
                int remain = (int) ((duration1 - playTime) / 1000);
                if (remain == 0 && mPlayStartAngle == 270) {
                    remain = 0;
                } else if (remain == 0) {
                    remain = 1;
                } else {
                    remain = remain + 1;
                }
                mOnPlayRecordVoiceListener.onPlaying(remain);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                mAnimIsCancle = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimIsCancle) {
                    mAnimIsCancle = false;
                } else {
                    // A finished run clears the angle so the next startAnim begins again from 0.
                    mPlayStartAngle = 0;
                    if (mOnPlayRecordVoiceListener != null && mCurrentState != STATE_RECORD) {
                        mOnPlayRecordVoiceListener.onPlayEnd(duration / 1000);
                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (mOnPlayRecordVoiceListener != null && mCurrentState != STATE_RECORD) {
                    // duration here is startAnim's millisecond argument, so 60000 is reported as
                    // 60.
                    mOnPlayRecordVoiceListener.onStartPlay(duration / 1000);
                }
            }
        });
        mAnimator.start();
    }

    private void startScaleAnim() {

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        //初始化绘制中间圆圈
        mPaint.setColor(Color.parseColor(NORMAL_COLOR));
        // The radius comes from the width alone, so in a non-square view the circle is sized by
        // width.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - mStrokeWidth, mPaint);
        switch (mCurrentState) {
            //正常状态
            case STATE_NORMAL:
                return;
            //播放语音状态
            case STATE_PLAY:
                mPaint.setColor(getResources().getColor(R.color.record_voice_color));
                // Sweep covers what is left of the turn up to the top: at angle -90 it is 360 - 0
                // = 360, a full ring; at angle 90 it is 360 - 180 = 180.
                mEndAngle = mSweepAngle - (mPlayStartAngle + 90);
                canvas.drawArc(mRectF, mPlayStartAngle, mEndAngle, false, mPaint);
                break;
            //暂停状态
            case STATE_PAUSE:
                mPaint.setColor(getResources().getColor(R.color.record_voice_color));
                canvas.drawArc(mRectF, mPlayStartAngle, mEndAngle, false, mPaint);
                break;
            //录制语音状态
            case STATE_RECORD:
                mPaint.setColor(getResources().getColor(R.color.record_voice_color));
                // Sweep mPlayStartAngle + 90 equals the animated value, so the arc grows clockwise
                // from the top; a value of 90 draws a quarter ring.
                canvas.drawArc(mRectF, mStartAngle, mPlayStartAngle + 90, false, mPaint);
                break;
            //录制语音成功状态
            case STATE_RECORD_SUCCESS:
                mPaint.setColor(getResources().getColor(R.color.record_voice_color));
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - mStrokeWidth, mPaint);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // mRectF exists only after the first size change, and every arc case in dispatchDraw
        // depends on it.
        mRectF = new RectF(mStrokeWidth, mStrokeWidth, w - mStrokeWidth, h - mStrokeWidth);
    }

    public interface OnPlayRecordVoiceListener {
        void onStartPlay(int duration);

        void onPlaying(int remainDuration);

        void onPlayEnd(int duration);

        void onPausePlay();

        void onRestorePlay();
    }

    public void setOnPlayRecordVoiceListener(OnPlayRecordVoiceListener onPlayRecordVoiceListener) {
        mOnPlayRecordVoiceListener = onPlayRecordVoiceListener;
    }

    public void setState(int state, int duration) {
        // Reset on every call so all arcs start at the top.
        this.mStartAngle = -90;
        this.mSweepAngle = 360;
        this.mPreState = mCurrentState;
        this.mCurrentState = state;
        switch (mCurrentState) {
            //正常状态
            case STATE_NORMAL:
                if (mAnimator != null && mAnimator.isRunning()) {
                    mAnimator.cancel();
                }
                mPlayStartAngle = 0;
                invalidate();
                break;
            //播放语音状态
            case STATE_PLAY:
                // On API 19 and up a paused animator is resumed in place; below that, pause
                // cancelled it, so startAnim restarts from the kept angle because the previous
                // state is pause.
                if (mPreState == STATE_PAUSE && mAnimator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mAnimator.resume();
                    if (mOnPlayRecordVoiceListener != null) {
                        mOnPlayRecordVoiceListener.onRestorePlay();
                    }
                } else {
                    if (mOnPlayRecordVoiceListener != null) {
                        mOnPlayRecordVoiceListener.onRestorePlay();
                    }
                    // The duration argument is in seconds; startAnim works in milliseconds.
                    startAnim(duration * 1000);
                }
                break;
            //暂停状态
            case STATE_PAUSE:
                if (mAnimator != null && mAnimator.isRunning()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mAnimator.pause();
                    } else {
                        mAnimator.cancel();
                    }
                }
                if (mOnPlayRecordVoiceListener != null) {
                    mOnPlayRecordVoiceListener.onPausePlay();
                }
                break;
            //录制语音状态
            case STATE_RECORD:
                // Repeated record calls do not restart the three-minute sweep.
                if (mPreState != STATE_RECORD) {
                    //3m录制
                    startAnim(RECORD_MAX_TIMER * 1000);
                }
                break;
            //录制语音成功状态
            case STATE_RECORD_SUCCESS:
                // Only a running recording is cancelled; the cancel flag keeps its angle from
                // being reset.
                if (mPreState == STATE_RECORD && mAnimator != null && mAnimator.isRunning()) {
                    mAnimator.cancel();
                }
                invalidate();
                break;
            default:
                invalidate();
                break;
        }
    }
}
