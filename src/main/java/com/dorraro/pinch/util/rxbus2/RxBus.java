package com.dorraro.pinch.util.rxbus2;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's event bus. register(object) makes the object's @Subscribe methods receive each event
 * posted afterwards whose type matches the method's parameter, until unregister(object). Each
 * method is called on the thread its ThreadMode names: by default on the posting thread, before
 * post returns; otherwise on that scheduler, and only if the object is still registered then. An
 * event no registered method takes is dropped. A method that throws is logged and the others
 * still get the event.
 */
public class RxBus {
    private static final String TAG = "RxBus";
    /**
     * One bus for the whole app through getDefault; other instances do not see its subscribers.
     */
    private static final RxBus DEFAULT = new RxBus();

    /** Registered objects (by identity) and their @Subscribe methods. */
    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /**
     * Registering an object again replaces its earlier registration, so it still gets each event
     * once.
     *
     * @throws RxBusException when a @Subscribe method does not take exactly one parameter
     */
    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        // getMethods lists only public methods, inherited ones included, so a non-public
        // @Subscribe method is never registered.
        for (Method method : subscriber.getClass().getMethods()) {
            if (!method.isAnnotationPresent(Subscribe.class)) continue;
            if (method.getParameterTypes().length != 1) {
                throw new RxBusException(method + " must take exactly one parameter to be a @Subscribe method");
            }
            // Lets invoke reach a public method declared in a non-public class.
            method.setAccessible(true);
            methods.add(method);
        }
        // A bad method throws before this put, so a failed register leaves any earlier
        // registration unchanged.
        synchronized (subscribers) {
            subscribers.put(subscriber, methods);
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    public void post(Object event) {
        Map<Object, List<Method>> snapshot;
        synchronized (subscribers) {
            // Iterates a copy, so a handler may register or unregister during delivery; the change
            // applies from the next post.
            snapshot = new IdentityHashMap<>(subscribers);
        }
        for (Map.Entry<Object, List<Method>> entry : snapshot.entrySet()) {
            for (Method method : entry.getValue()) {
                // Subclasses and interfaces match too, so one event can reach several methods; a
                // null event matches none.
                if (method.getParameterTypes()[0].isInstance(event)) {
                    deliver(entry.getKey(), method, event);
                }
            }
        }
    }

    private void deliver(final Object subscriber, final Method method, final Object event) {
        ThreadMode mode = method.getAnnotation(Subscribe.class).threadMode();
        if (mode == ThreadMode.TRAMPOLINE) {
            invoke(subscriber, method, event);
            return;
        }
        scheduler(mode).scheduleDirect(() -> {
            boolean registered;
            synchronized (subscribers) {
                registered = subscribers.containsKey(subscriber);
            }
            if (registered) invoke(subscriber, method, event);
        });
    }

    private static Scheduler scheduler(ThreadMode mode) {
        switch (mode) {
            case SINGLE:
                return Schedulers.single();
            case COMPUTATION:
                return Schedulers.computation();
            case IO:
                return Schedulers.io();
            case NEW_THREAD:
                return Schedulers.newThread();
            case MAIN:
                return AndroidSchedulers.mainThread();
            default:
                // Modes without their own scheduler run on the calling thread.
                return Schedulers.trampoline();
        }
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            // Logs the handler's own exception rather than the reflection wrapper; delivery to the
            // other methods goes on.
            Log.e(TAG, "Could not deliver " + event + " to " + method, e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Could not deliver " + event + " to " + method, e);
        }
    }
}
