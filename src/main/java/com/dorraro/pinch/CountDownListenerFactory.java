/*
 * Bridges an AnswerLayout countdown to TestActivity: when the countdown ends it hides the
 * activity's answerLayout with GONE. The field is read at call time, so the layout hidden is
 * whichever one is current, and TestActivity's tv4 branch makes it visible again.
 */
package com.dorraro.pinch;

import android.view.View;

import com.dorraro.pinch.view.AnswerLayout;

final class CountDownListenerFactory implements AnswerLayout.OnCountDownListener {

    private final TestActivity activity;

    public static AnswerLayout.OnCountDownListener create(TestActivity activity) {
        return new CountDownListenerFactory(activity);
    }

    private CountDownListenerFactory(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountDownEnd() {
        activity.answerLayout.setVisibility(View.GONE);
    }
}
