package com.dorraro.pinch.image;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dorraro.pinch.app.PinchApplication;
import com.dorraro.pinch.user.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, oldest first. It follows the application's activity lifecycle from the
 * first getInstance() on, and keeps ActivityTracker's current (resumed) activity up to date, which
 * answers getTopActivity.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    /**
     * Created on the first getInstance(); the lifecycle callbacks are registered only from then
     * on.
     */
    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Activities already open at registration are missed until their next start or resume adds
     * them.
     */
    private ActivityStack() {
        PinchApplication.instance.registerActivityLifecycleCallbacks(this);
    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * The activity in the foreground (the last one resumed); null before any.
     */
    public Activity getTopActivity() {
        return ActivityTracker.getInstance().getCurrent();
    }

    public void finishAll() {
        // Iterates a copy, so a removal from the list during the loop cannot break the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity that is not of the given class.
     */
    public void finishAllExcept(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match: a subclass of cls is finished too.
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes everything but the given screen, and starts that screen when none is open.
     */
    public void clearToActivity(Class<?> cls) {
        boolean open = false;
        for (Activity activity : activities) {
            // An instance already finishing does not count, so a fresh one is started.
            open |= activity.getClass() == cls && !activity.isFinishing();
        }
        finishAllExcept(cls);
        if (!open) {
            // Started from the application context, which Android allows only with
            // FLAG_ACTIVITY_NEW_TASK.
            PinchApplication.instance.startActivity(new Intent(PinchApplication.instance, cls)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private void track(Activity activity) {
        // One activity passes created, started and resumed; the check keeps it listed once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        track(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        track(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        track(activity);
        ActivityTracker.getInstance().setCurrent(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
