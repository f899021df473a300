/*
 * Keeps one shared weak reference to the last activity passed to setCurrent, so other code can
 * reach it without keeping it from being collected.
 */
package com.dorraro.pinch.user;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * @Description 记录栈顶的activity
 */

public class ActivityTracker {
    private static ActivityTracker instance = new ActivityTracker();
    private WeakReference<Activity> activityRef;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void setCurrent(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public Activity getCurrent() {
        // Null before any setCurrent call or once the activity is collected.
        return activityRef != null ? activityRef.get() : null;
    }

}
