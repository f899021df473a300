/*
 * Shows one quiz question with a countdown timer, a status label and a list of answer options.
 * setQuestionInfo is the entry point: it resets the selection, picks the answer or result stage,
 * restarts the one-second countdown, sets the status and refills the shared mOptionInfos list that
 * the adapter renders. A tap is reported to OnSelectorListener and held in mTempPosition until
 * updataOption either confirms it into mSelectorPosition or clears both. The countdown updates
 * tv_timer, sets isTimeOut and calls OnCountDownListener after an extra delay.
 */
package com.dorraro.pinch.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorraro.pinch.R;
import com.dorraro.pinch.image.ActivityStack;
import com.dorraro.pinch.util.DisplayUtil;
import com.dorraro.pinch.watching.bean.OptionInfo;
import com.dorraro.pinch.watching.bean.QuestionInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AnswerLayout extends FrameLayout {

    private TextView tv_timer;
    private TextView tv_status;
    private TextView tv_content;
    private RecyclerView recyclerView;

    private BaseQuickAdapter mAdapter;
    private List<OptionInfo> mOptionInfos;

    /**
     * True once the displayed countdown reaches zero, or when the question arrives with no time
     * left; after that, taps only vibrate.
     */
    private boolean isTimeOut;
    /**
     * Set by setStatus for any nonzero status, and blocks selection just as a timeout does.
     */
    private boolean isOut;
    /**
     * Handle of the running countdown. It is assigned in onSubscribe and disposed before a new
     * countdown starts.
     */
    private Disposable mDisposable;
    /**
     * Seconds the end listener waits after the visible countdown ends; each constructor sets it to
     * 3.
     */
    private int mNormalDelay;
    private Context mContext;

    private OnCountDownListener mOnCountDownListener;
    private OnSelectorListener mOnSelectorListener;

    private int mCurrentQuestion;
    /**
     * -1 means no tap is pending; any other value blocks further taps until updataOption or
     * setQuestionInfo resets it.
     */
    private int mTempPosition;// 临时点击
    /**
     * Position confirmed by updataOption(true) and drawn as selected; -1 means none.
     */
    private int mSelectorPosition = -1;

    private final int STATUS_ANSWER = 17;
    private final int STATUS_RESULT = 18;

    /**
     * While STATUS_RESULT is set, every option tap is a no-op.
     */
    private int currentStatus = STATUS_ANSWER;


    public AnswerLayout(@NonNull Context context) {
        super(context);
        mNormalDelay = 3;
        init(context);
    }

    public AnswerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mNormalDelay = 3;
        init(context);

    }

    public AnswerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mNormalDelay = 3;
        init(context);
    }


    /**
     * Inflates the layout, sets up a vertical list with a 12 dp gap under every item except the
     * last, and binds options through an adapter over mOptionInfos. That list is cleared and
     * refilled in place, so the adapter keeps the same reference.
     */
    private void init(final Context context) {
        mContext = context;
        mOptionInfos = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.layout_answer, this);
        tv_timer = (TextView) findViewById(R.id.answer_tv_timer);
        tv_status = (TextView) findViewById(R.id.answer_tv_status);
        tv_content = (TextView) findViewById(R.id.answer_tv_content);
        recyclerView = (RecyclerView) findViewById(R.id.answer_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new AnswerItemDecoration(DisplayUtil.dp2px(context, 12), false));
        mAdapter = new BaseQuickAdapter<OptionInfo, BaseViewHolder>(R.layout.layout_item_answer_option, mOptionInfos) {
            @Override
            protected void convert(BaseViewHolder helper, OptionInfo item) {
                helper.setText(R.id.option_tv_selector_desc, item.getOptionsDesc());
                OptionLayout optionLayout = helper.getView(R.id.fl_item);
                optionLayout.setSelected(mSelectorPosition == helper.getAdapterPosition());
                // Progress is reset on each bind because views are recycled. In the answer stage
                // the bar stays at 0 with code 256 and the count is left blank.
                optionLayout.setProcess(0, 256);
                if (item.getCurrent_question_stage() == 0) {
                    TextView textView = (TextView) helper.getView(R.id.option_tv_selector_num);
                    textView.setText("");
                } else {
                    helper.setText(R.id.option_tv_selector_num, String.valueOf(item.getSelectedUserNum()));
                    int totalParticipant = item.getTotalParticipant();

                    // Share of participants who picked this option, e.g. 3 of 12 gives 0.25; with
                    // no participants it stays 0.
                    float process = 0.0f;
                    if (totalParticipant > 0) {
                        process = item.getSelectedUserNum() / (float) totalParticipant;
                    }
                    // A correct option that nobody picked still gets a full bar.
                    if (process == 0 && item.isCorrectAnswer()) {
                        process = 1.0f;
                    }
                    // The user's own wrong option gets code 257; otherwise correct options get 258
                    // and all others 259.
                    if (item.isMyAnswer() && !item.isCorrectAnswer()) {
                        optionLayout.setProcess(process, 257);
                    } else {
                        optionLayout.setProcess(process, item.isCorrectAnswer() ? 258 : 259);
                    }
                }
            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignored in the result stage, and while an earlier tap is still waiting for
                // updataOption.
                if (currentStatus == STATUS_RESULT || mTempPosition != -1) {
                    return;
                }
                // 超时或者用户已提交答案，则视为无效选择
                if (mSelectorPosition >= 0 || isOut || isTimeOut) {
                    // Selection is closed, so the tap only triggers a vibration pattern. The
                    // VIBRATE permission is requested through the top activity first, and if it is
                    // refused nothing happens.
                    new RxPermissions(ActivityStack.getInstance().getTopActivity())
                            .request(new String[]{Manifest.permission.VIBRATE})
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                                        vibrator.vibrate(new long[]{100, 100, 100, 600, 100, 500}, -1);
                                    }
                                }
                            });
                    return;
                }
                // 保存临时点击
                if (mOnSelectorListener != null) {
                    mOnSelectorListener.onSelected(mOptionInfos.get(position), mCurrentQuestion);
                }
                // Recorded as pending; it becomes the shown selection only when updataOption(true)
                // is called.
                mTempPosition = position;
            }
        });
    }

    /**
     * Makes tv_timer a square of spec dp per side; for example, setQuestionInfo passes 28 for the
     * round counter.
     */
    private void resetParams(int spec) {
        ViewGroup.LayoutParams params = tv_timer.getLayoutParams();
        int dp = DisplayUtil.dp2px(mContext, spec);
        params.width = params.height = dp;
        tv_timer.setLayoutParams(params);
    }

    /**
     * set 答题状态
     *
     * @param status 0-可以提交答案，1-未参与，2-未提交
     */
    private void setStatus(int status) {
        // Status 0 hides the label and reopens selection. Statuses 1 and 2 show their own text and
        // style. Any other nonzero value shows the label with whatever text it last had, and also
        // blocks selection.
        boolean isShow = status != 0;
        tv_status.setVisibility(isShow ? VISIBLE : GONE);
        isOut = isShow;
        if (status == 1) {
            tv_status.setTextColor(mContext.getResources().getColor(R.color.color_answer_countdown_text));
            tv_status.setText(mContext.getResources().getString(R.string.answer_no_participate));
            tv_status.setBackgroundResource(R.drawable.shape_status_no_participate);
        } else if (status == 2) {
            tv_status.setTextColor(mContext.getResources().getColor(R.color.color_answer_without_text));
            tv_status.setBackgroundResource(R.drawable.shape_status_without);
            tv_status.setText(R.string.answer_without);
        }
    }


    /**
     * set 答题倒计时
     */
    private void startCountDown(final int answerType, final int end_time) {
        // Ticks once per second and is observed on the main thread. It emits 0, 1, … while the
        // value is below end_time, so there are end_time ticks in all.
        Observable.interval(1, TimeUnit.SECONDS).takeWhile(new Predicate<Long>() {
            @Override
            public boolean test(Long aLong) throws Exception {
                return aLong < end_time;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        // Trace with remaining time 10 and delay 3: end_time is 13, and ticks 0 to
                        // 12 give countDown 9 down to -3. The display reaches 0 on tick 9, and the
                        // listener fires on tick 12, three seconds later.
                        int countDown = (int) (end_time - (value + 1 + mNormalDelay));
                        if (end_time - (value + 1) == 0 && mOnCountDownListener != null) {
                            mOnCountDownListener.onCountDownEnd();
                        }
                        isTimeOut = countDown <= 0;
                        // Only the answer stage (answerType 0) updates the timer, and negative
                        // values are never shown.
                        if (answerType != 0 || countDown < 0) {
                            return;
                        }
                        if (countDown >= 0) {
                            tv_timer.setText(String.valueOf(countDown));
                        }
                        // At exactly zero, the round counter becomes a 21 dp square with smaller
                        // text, then widens toward 52 dp and shows the end text once the animation
                        // finishes.
                        if (countDown != 0) {
                            return;
                        }
                        tv_timer.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp2px(mContext, 11));
                        resetParams(21);
                        startWidthAnim(1.0f, DisplayUtil.dp2px(mContext, 52), tv_timer, new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                tv_timer.setText(R.string.answer_timer_end);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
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
     * 动画，用于改变view尺寸
     */
    private void startWidthAnim(final float scale, final float width, final TextView view, Animator.AnimatorListener animatorListener) {
        // Drives the width from 0 to scale × width over 300 ms. For tv_timer, frames under 28 dp
        // are skipped, so with width 52 dp the view keeps its prior size until about 54% of the
        // run, then grows to 52 dp.
        ValueAnimator animator = ValueAnimator.ofFloat(0, scale);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int curWidth = (int) ((float) valueAnimator.getAnimatedValue() * width);
                if (view.getId() == tv_timer.getId() && curWidth < DisplayUtil.dp2px(mContext, 28)) {
                    return;
                }
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = curWidth;
                view.setLayoutParams(params);
            }
        });
        animator.setDuration(300);
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }
        animator.start();
    }

    /**
     * Stops further ticks from reaching the views and the listener; does nothing when no countdown
     * is running.
     */
    public void cancelCountDown() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        mOnCountDownListener = onCountDownListener;
    }

    public void setOnSelectorListener(OnSelectorListener onSelectorListener) {
        mOnSelectorListener = onSelectorListener;
    }

    public interface OnCountDownListener {
        /**
         * 倒计时结束
         */
        void onCountDownEnd();
    }

    public interface OnSelectorListener {

        /**
         * 选择答案项
         *
         * @param qid        当前题号
         */
        void onSelected(OptionInfo optionInfo, int qid);
    }

    /**
     * 初始化练习模块
     * set 包括倒计时 问题信息
     */
    public void setQuestionInfo(QuestionInfo questionInfo) {
        // Resetting both positions reopens selection for the new question.
        mSelectorPosition = -1;
        mTempPosition = -1;
        mCurrentQuestion = questionInfo.getCurrentQuestion();

        currentStatus = questionInfo.getCurrent_question_stage() == 0 ? STATUS_ANSWER : STATUS_RESULT;

        // Only one countdown runs at a time: the previous one is disposed before the new one
        // starts.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        boolean isCountDown = questionInfo.getCurrent_question_stage() == 0;
        tv_timer.setVisibility(!isCountDown ? GONE : VISIBLE);
        isTimeOut = questionInfo.getRemaining_time() == 0;
        if (isCountDown) {
            // With no time left, the timer is set directly to its final 52 × 21 dp shape instead
            // of animating there.
            if (questionInfo.getRemaining_time() == 0) {
                tv_timer.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp2px(mContext, 11));
                ViewGroup.LayoutParams params = tv_timer.getLayoutParams();
                int dp = DisplayUtil.dp2px(mContext, 21);
                params.width = DisplayUtil.dp2px(mContext, 52);
                params.height = dp;
                tv_timer.setLayoutParams(params);
                tv_timer.setText("时间到");
            } else {
                resetParams(28);
                tv_timer.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp2px(mContext, 16));
                tv_timer.setText(String.valueOf(questionInfo.getRemaining_time()));
            }
        }
        // The answer stage waits the remaining time plus the delay; the result stage waits a fixed
        // 10 s plus the delay, 13 s by default. With remaining time 0, end_time is 3, every
        // countDown is negative, and only the listener fires, after 3 s.
        int end_time = questionInfo.getCurrent_question_stage() == 0 ? questionInfo.getRemaining_time() + mNormalDelay : 10 + mNormalDelay;
        startCountDown(questionInfo.getCurrent_question_stage(), end_time);
        setStatus(questionInfo.getStatus());
        // Renders as number, dot, question text, e.g. "3.question text".
        tv_content.setText(String.format("%d%s%s", questionInfo.getCurrentQuestion(), ".", questionInfo.getQuestion()));
        mOptionInfos.clear();
        mOptionInfos.addAll(questionInfo.getList());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * On success, the pending tap becomes the shown selection and the list is redrawn. Otherwise
     * both positions are cleared without a redraw, so the user can tap again.
     */
    public void updataOption(boolean success) {
        if (mAdapter != null && success) {
            mSelectorPosition = mTempPosition;
            mAdapter.notifyDataSetChanged();
        } else {
            mTempPosition = -1;
            mSelectorPosition = -1;
        }
    }
}
