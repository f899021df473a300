/*
 * Counts down a number of seconds in the text view itself, reposting one runnable every second and
 * calling the listener when the count runs out. The starting flag keeps start from queuing a
 * second runnable until reset clears it.
 */
package com.dorraro.pinch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorraro.pinch.R;

public class CountdownTextView extends TextView {

    private CountdownListener mListener;
    
    private static final int ONE_SECOND = 1000;
    
    private boolean starting;
    /**
     * Static, so every instance reads and changes this same count.
     */
    public static int mSeconds = 60;

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With the count at 3 it shows 3, 2 and 1 a second apart, then drops to 0 and calls onFinish,
     * leaving 1 on screen.
     */
    private Runnable mCountDownAction = new Runnable() {
        public void run() {
            setText(getResources().getString(R.string.resend_verify_code, mSeconds));
            mSeconds--;

            if (mSeconds > 0) {
                postDelayed(mCountDownAction, ONE_SECOND);
            } else {
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        }
    };
    
    public void reset() {
        mSeconds = 60;
        // Clears the flag so start can run again; a runnable already posted keeps going.
        starting = false;
    }
    
    public void resetStarting() {
        // A run still counting is stopped first, so only the new run counts down.
        removeCallbacks(mCountDownAction);
        reset();
        start();
    }

    /**
     * Takes effect at the next start; a countdown already running also picks it up on its next
     * tick.
     */
    public void setCountdown(final int seconds) {
        mSeconds = seconds;
    }

    public void setListener(CountdownListener listener) {
        mListener = listener;
    }

    public void start() {
        if (mSeconds > 0 && !starting) {
            starting = true;
            post(mCountDownAction);
        }
    }

    public interface CountdownListener {
        void onFinish();
    }
}
