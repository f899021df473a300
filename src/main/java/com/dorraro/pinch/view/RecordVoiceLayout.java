/*
 * Drives a hold-to-record voice control. A long press on the middle icon starts a one-second tick
 * counter, releasing over the middle progress view keeps a recording of at least 5 seconds, and
 * later taps toggle playback. The integer tag on ivMidIcon is the shared state (normal, success,
 * play, pause) that the long-click, touch and click handlers all read before acting, while a
 * non-null mDisposable marks a recording in progress. Each transition updates plMiddle, the icon,
 * its caption and the seconds label together, and reports to the optional OnRecordVoiceListener.
 * Playback callbacks from plMiddle feed back into the same tag and label.
 */
package com.dorraro.pinch.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dorraro.pinch.R;
import com.dorraro.pinch.databinding.LayoutRecordVoiceBinding;
import com.dorraro.pinch.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * <p/>
 * 功     能 : 录音控制layout
 */

public class RecordVoiceLayout extends FrameLayout implements View.OnClickListener {

    private LayoutRecordVoiceBinding mBinding;
    /**
     * Values stored as ivMidIcon's tag; their numeric values only need to be distinct from each
     * other.
     */
    private final int TAG_SUCCESS = 0x20;
    private final int TAG_PLAY = 0x21;
    private final int TAG_PAUSE = 0x22;
    private final int TAG_NORMAL = 0x23;
    /**
     * Subscription of the running record tick; it is non-null only while the finger is held after
     * a long press, which is how release, cancel and detach tell that a recording is in progress.
     */
    private Disposable mDisposable;
    /**
     * Whole seconds counted during the last recording; kept after success as the audio length and
     * cleared by resetRecord and resetRecordVoice.
     */
    private int mRecordTimer = 0;

    private OnRecordVoiceListener mOnRecordVoiceListener;
    /**
     * Set by recordSuccess so that the next click on the middle icon is swallowed instead of
     * starting playback; that click clears it again.
     */
    private boolean isRecordSuccess;

    public RecordVoiceLayout(@NonNull Context context) {
        super(context);
    }

    public RecordVoiceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RecordVoiceLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflates the bound layout into this frame and wires every handler; the next and re-record
     * controls start disabled and the seconds label hidden until a recording succeeds. The middle
     * icon gets click, long-click and touch listeners at once, so the tag checks in each decide
     * which one acts.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.layout_record_voice, this, true);

        mBinding.flAgainRecord.setEnabled(false);
        mBinding.ivLeftIcon.setEnabled(false);
        mBinding.tvAgainRecord.setEnabled(false);
        mBinding.flNext.setEnabled(false);
        mBinding.ivNextIcon.setEnabled(false);
        mBinding.tvNext.setEnabled(false);
        mBinding.tvPlayTimer.setVisibility(INVISIBLE);

        mBinding.flAgainRecord.setOnClickListener(this);
        mBinding.flNext.setOnClickListener(this);
        mBinding.ivNextIcon.setOnClickListener(this);
        mBinding.ivLeftIcon.setOnClickListener(this);
        mBinding.llState.setOnClickListener(this);
        mBinding.ivMidIcon.setOnClickListener(this);

        // Starting tag; every handler casts getTag() to int, so the tag must be set before any
        // touch arrives.
        mBinding.ivMidIcon.setTag(TAG_NORMAL);

        // Playback events from plMiddle: onPlayEnd returns the icon to the success state so the
        // next tap replays, and onPlaying rewrites the seconds label on each tick.
        mBinding.plMiddle.setOnPlayRecordVoiceListener(new ProcessLayout.OnPlayRecordVoiceListener() {
            @Override
            public void onPlayEnd(int audioLength) {
                mBinding.ivMidIcon.setTag(TAG_SUCCESS);
                mBinding.plMiddle.setState(20, mRecordTimer);
                mBinding.ivMidIcon.setImageResource(R.drawable.play_artboard);
                mBinding.tvMinText.setText("播放");
                mBinding.tvPlayTimer.setVisibility(VISIBLE);
                mBinding.tvPlayTimer.setText(String.format("%ds", audioLength));

                if (mOnRecordVoiceListener != null) {
                    mOnRecordVoiceListener.onStopPlay();
                }
            }

            @Override
            public void onStartPlay(int audioLength) {
                if (mOnRecordVoiceListener != null) {
                    mOnRecordVoiceListener.onStartPlayRecord();
                }

                mBinding.tvPlayTimer.setVisibility(VISIBLE);
                mBinding.tvPlayTimer.setText(String.format("%ds", audioLength));
            }

            @Override
            public void onPausePlay() {
                if (mOnRecordVoiceListener != null) {
                    mOnRecordVoiceListener.onPausePlayRecord();
                }
            }

            @Override
            public void onRestorePlay() {
                if (mOnRecordVoiceListener != null) {
                    mOnRecordVoiceListener.onRestorePlay();
                }
            }

            @Override
            public void onPlaying(int elapsedSecond) {
                mBinding.tvPlayTimer.setText(String.format("%ds", elapsedSecond));
            }
        });
        MyOnLongClickListener myOnLongClickListener = new MyOnLongClickListener();
        MyOnTouchListener myOnTouchListener = new MyOnTouchListener();
        mBinding.ivMidIcon.setOnLongClickListener(myOnLongClickListener);
        mBinding.ivMidIcon.setOnTouchListener(myOnTouchListener);

    }

    /**
     * Called on release inside plMiddle with at least 5 counted seconds: notifies the listener
     * first, then switches to the success state with the play icon and shows the final length (6
     * ticks gives "6s"), and enables the next and re-record controls.
     */
    private void recordSuccess() {
        if (mOnRecordVoiceListener != null) {
            mOnRecordVoiceListener.onStopRecord();
        }
        isRecordSuccess = true;
        mBinding.plMiddle.setState(20, mRecordTimer);
        mBinding.llState.setVisibility(VISIBLE);
        mBinding.tvPlayTimer.setVisibility(VISIBLE);
        mBinding.tvPlayTimer.setText(String.format("%ds", mRecordTimer));
        mBinding.ivMidIcon.setTag(TAG_SUCCESS);
        mBinding.ivMidIcon.setImageResource(R.drawable.play_artboard);
        mBinding.tvMinText.setText("播放");
        setNextEndable(true);
    }

    /**
     * Returns the icon, caption, tag and plMiddle to the idle hold-to-record state; it does not
     * touch mRecordTimer or the side controls, which resetRecordVoice handles.
     */
    private void reset() {
        mBinding.plMiddle.setState(16, 0);
        mBinding.ivMidIcon.setImageResource(R.drawable.icon_mic);
        mBinding.tvMinText.setText("按住录音");
        mBinding.ivMidIcon.setTag(TAG_NORMAL);
        mBinding.tvPlayTimer.setVisibility(INVISIBLE);
    }

    /**
     * Discards an unfinished recording after a short hold, a release outside plMiddle, a cancelled
     * gesture or a detach. The tag is still normal at that point, so only the counter, plMiddle
     * and labels need resetting.
     */
    private void resetRecord() {
        if (mOnRecordVoiceListener != null) {
            mOnRecordVoiceListener.onCancelRecord();
        }

        mRecordTimer = 0;
        mBinding.plMiddle.setState(16, 0);
        mBinding.llState.setVisibility(VISIBLE);
        mBinding.tvPlayTimer.setVisibility(INVISIBLE);
    }

    /**
     * Grows plMiddle by 10% while a recording is held and restores its size on release or cancel.
     */
    private void scaleAnim(boolean isEnlarge) {
        if (isEnlarge) {
            mBinding.plMiddle.animate().scaleX(1.1f).scaleY(1.1f).start();
        } else {
            mBinding.plMiddle.animate().scaleX(1f).scaleY(1f).start();
        }
    }

    /**
     * Side controls only report to the listener and change nothing here. The middle icon cycles
     * success to play, play to pause and pause to play, and does nothing while the tag is normal.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fl_again_record:
            case R.id.iv_left_icon:
                if (mOnRecordVoiceListener != null) {
                    mOnRecordVoiceListener.onRemainingRecord();
                }
                break;

            case R.id.fl_next:
            case R.id.iv_next_icon:

                if (mOnRecordVoiceListener != null) {
                    mOnRecordVoiceListener.onRightNext();
                }
                break;
            case R.id.iv_mid_icon:

                // Skips the click that immediately follows recordSuccess, so the tap that ends a
                // successful recording does not also start playback.
                if (isRecordSuccess) {
                    isRecordSuccess = false;
                    break;
                }

                int tag = (int) mBinding.ivMidIcon.getTag();

                // Starting playback passes the full recorded length to plMiddle, while resuming
                // from pause passes 0.
                if (tag == TAG_SUCCESS) {
                    mBinding.ivMidIcon.setTag(TAG_PLAY);
                    mBinding.plMiddle.setState(17, mRecordTimer);
                    mBinding.ivMidIcon.setImageResource(R.drawable.pause_artboard);
                    mBinding.tvMinText.setText("暂停");
                    mBinding.tvPlayTimer.setText(String.format("%ds", mRecordTimer));

                } else if (tag == TAG_PLAY) {
                    mBinding.ivMidIcon.setTag(TAG_PAUSE);
                    mBinding.plMiddle.setState(18, 0);
                    mBinding.ivMidIcon.setImageResource(R.drawable.play_artboard);
                    mBinding.tvMinText.setText("播放");

                } else if (tag == TAG_PAUSE) {
                    mBinding.ivMidIcon.setTag(TAG_PLAY);
                    mBinding.plMiddle.setState(17, 0);
                    mBinding.ivMidIcon.setImageResource(R.drawable.pause_artboard);
                    mBinding.tvMinText.setText("暂停");
                }
                break;
        }
    }

    /**
     * Public way back to the initial state: clears the length, disables both side controls and
     * restores the idle icon. Unlike resetRecord it does not notify the listener.
     */
    public void resetRecordVoice() {
        mRecordTimer = 0;
        setNextEndable(false);
        reset();
    }

    /**
     * Enables or disables the next and re-record controls as one group, including their icons and
     * texts.
     */
    private void setNextEndable(boolean isEndable) {
        mBinding.flNext.setEnabled(isEndable);
        mBinding.ivNextIcon.setEnabled(isEndable);
        mBinding.tvNext.setEnabled(isEndable);
        mBinding.flAgainRecord.setEnabled(isEndable);
        mBinding.ivLeftIcon.setEnabled(isEndable);
        mBinding.tvAgainRecord.setEnabled(isEndable);
    }

    public void setOnRecordVoiceListener(OnRecordVoiceListener onRecordVoiceListener) {
        this.mOnRecordVoiceListener = onRecordVoiceListener;
    }

    /**
     * Puts plMiddle back into the same state used after a successful recording, keeping the
     * recorded length.
     */
    public void playError() {
        mBinding.plMiddle.setState(20, mRecordTimer);
    }

    public void setRightText(String text) {
        mBinding.tvNext.setText(text);
    }

    /**
     * Seconds counted by the tick, e.g. 6 after holding a little over six seconds; 0 after any
     * reset.
     */
    public int getAudioLength() {
        return mRecordTimer;
    }

    /**
     * A recording still running when the view leaves the window is stopped and reported as
     * cancelled; nothing happens if no recording is running.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
            resetRecord();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Starts a recording: enlarges plMiddle, hides llState and shows "0s". Observable.interval
     * first emits after one second, so mRecordTimer counts completed seconds: holding for 5.4 s
     * yields 5.
     */
    private void startTimer() {
        scaleAnim(true);

        mBinding.plMiddle.setState(19, 0);
        mBinding.llState.setVisibility(GONE);
        mBinding.tvPlayTimer.setVisibility(VISIBLE);
        mBinding.tvPlayTimer.setText("0s");

        // Ticks are observed on the main thread, so onNext can update the label directly; the
        // subscription is captured in onSubscribe and later disposed by release, cancel or detach.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        mRecordTimer++;
                        mBinding.tvPlayTimer.setText(String.format("%ds", mRecordTimer));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Starts a recording only from the normal tag. Returning true in every case consumes the long
     * press, so the release of that same press is not delivered as a click.
     */
    private class MyOnLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            if ((int) mBinding.ivMidIcon.getTag() != TAG_NORMAL) {
                return true;
            }
            startTimer();

            if (mOnRecordVoiceListener != null) {
                mOnRecordVoiceListener.onStartRecord();
            }

            return true;
        }
    }

    /**
     * Watches the release of the press that started a recording. It returns false so that the
     * icon's own click and long-click detection still see every event, and it acts only while the
     * tag is normal.
     */
    private class MyOnTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int tag = (int) mBinding.ivMidIcon.getTag();

            if (tag == TAG_NORMAL) {

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        scaleAnim(false);

                        // A release with no running tick means no long press started a recording,
                        // e.g. a short tap, so only the scale is restored.
                        if (mDisposable == null) {
                            break;
                        }

                        float rx = event.getRawX();
                        float ry = event.getRawY();

                        if (mDisposable != null) {
                            mDisposable.dispose();
                            mDisposable = null;
                        }

                        // The release counts as inside when its raw x lies between plMiddle's left
                        // and right within its parent, and its raw y lies between plMiddle's top
                        // and bottom in window coordinates.
                        int[] location = new int[2];
                        mBinding.plMiddle.getLocationInWindow(location);
                        if ((rx > mBinding.plMiddle.getLeft() && rx < mBinding.plMiddle.getRight()) && (ry > location[1] && ry < location[1] + mBinding.plMiddle.getHeight())) {

                            // Minimum length check: a hold that counted 4 ticks shows a toast and
                            // is discarded, while 5 or more is kept.
                            if (mRecordTimer >= 5) {
                                recordSuccess();
                            } else {
                                ToastUtils.showShort(getContext(), "声音不足5秒，请重录");
                                resetRecord();
                            }
                        } else {
                            // Releasing outside plMiddle discards the recording regardless of its
                            // length.
                            resetRecord();
                        }
                        break;
                    // A cancelled gesture, such as a parent taking over the touch, discards a
                    // running recording.
                    case MotionEvent.ACTION_CANCEL:
                        scaleAnim(false);
                        if (mDisposable != null) {
                            mDisposable.dispose();
                            mDisposable = null;
                            resetRecord();
                        }
                        break;
                }
            }
            return false;
        }
    }

    /**
     * Callbacks for each recording and playback step; every call site checks for a null listener,
     * so leaving it unset is allowed.
     */
    public interface OnRecordVoiceListener {
        //开始录音
        void onStartRecord();

        //暂停播放
        void onPausePlayRecord();

        //开始播放
        void onStartPlayRecord();

        //停止播放
        void onStopPlay();

        //结束录音
        void onStopRecord();

        //重新播放
        void onRestorePlay();

        //取消录音
        void onCancelRecord();

        //再录一遍
        void onRemainingRecord();

        //录制成功，准备下一步
        void onRightNext();
    }
}
