/*
 * Runs a subclass's fire() through an Android Handler, either once at an uptime-based start time
 * or repeatedly every interval after that. setTimer stores start and interval and reschedules at
 * once, but only while the timer is active. resume activates the timer and schedules at start;
 * suspend deactivates it and removes the pending message. The no-argument Handler binds to the
 * looper of the thread that constructs the Timer, so fire() runs on that thread.
 */
package com.torvinor.im;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class Timer {
	private static final int WHAT = 0;
	
	private boolean active = false;
    private long start;
    private long interval;
    private Handler handler;

    public Timer() {
    	handler = new TimerHandler();
    }
    
    protected abstract void fire();

    public void resume() {
		active = true;
		handler.sendEmptyMessageAtTime(WHAT, start);
    }

    public void setTimer(long start) {
		this.start = start;
		// An interval of -1 marks a one-shot timer, because the handler reschedules only when
		// interval differs from -1.
		this.interval = -1;
		
		if(active){
			handler.removeMessages(WHAT);
			handler.sendEmptyMessageAtTime(WHAT, start);
		}		
    }
    
    public void setTimer(long start, long interval) {
		this.start = start;
		this.interval = interval;

		if(active){
			handler.removeMessages(WHAT);
			handler.sendEmptyMessageAtTime(WHAT, start);
		}
    }
    
    public void suspend() {
		active = false;
		handler.removeMessages(WHAT);
	}
      
    class TimerHandler extends Handler{
            @Override
            public  void handleMessage(Message msg) {
            	// Drops a message that arrives while the timer is inactive.
            	if(active == false) return;
            	
            	Timer.this.fire();
            	
                if(interval != -1){
                    // The next run counts from now, after fire() returns, so the time fire takes
                    // adds drift between runs.
                    this.sendEmptyMessageAtTime(WHAT, SystemClock.uptimeMillis() + interval);    
                }            	
            }
        }    
}
