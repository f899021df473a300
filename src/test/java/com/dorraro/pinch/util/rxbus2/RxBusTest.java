/*
 * Tests RxBus registration, posting and thread modes with two receiver classes that record each
 * event and the thread it arrived on. Every object added through register is kept in a list and
 * unregistered in tearDown, so the shared default bus carries no receiver into the next test.
 * Events are posted from a new thread that is joined before the assertions. Default delivery must
 * therefore have finished on that thread, while MAIN delivery appears only once the main looper is
 * idled.
 */
package com.dorraro.pinch.util.rxbus2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorraro.pinch.app.PinchApplication;
import com.dorraro.pinch.base.BaseEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * RxBus delivers a posted event to the registered objects' @Subscribe methods, on the thread their
 * ThreadMode names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinchApplication.class)
public class RxBusTest {
    private final List<Object> registered = new ArrayList<>();

    public static class Receiver {
        /**
         * Written on whichever thread delivers, and read by the test only after a join or an idle.
         */
        final List<BaseEvent> events = new ArrayList<>();
        Thread thread;

        @Subscribe
        public void receiveBaseEvent(BaseEvent event) {
            events.add(event);
            thread = Thread.currentThread();
        }
    }

    public static class MainReceiver {
        final List<BaseEvent> events = new ArrayList<>();
        Thread thread;

        /**
         * MAIN mode queues the call on the main looper instead of running it on the posting
         * thread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void receiveBaseEvent(BaseEvent event) {
            events.add(event);
            thread = Thread.currentThread();
        }
    }

    private <T> T register(T receiver) {
        RxBus.getDefault().register(receiver);
        registered.add(receiver);
        return receiver;
    }

    @After
    public void tearDown() {
        for (Object receiver : registered) {
            RxBus.getDefault().unregister(receiver);
        }
    }

    /**
     * join makes the test wait until post returns; the caller compares the returned thread with
     * the one the receiver recorded.
     */
    private static Thread postFromAnotherThread(Object event) throws InterruptedException {
        Thread poster = new Thread(() -> RxBus.getDefault().post(event));
        poster.start();
        poster.join();
        return poster;
    }

    @Test
    public void deliversOnThePostingThreadByDefault() throws Exception {
        Receiver receiver = register(new Receiver());
        Thread poster = postFromAnotherThread(new BaseEvent<>("login_show_loginmode", 7));

        assertEquals(1, receiver.events.size());
        assertEquals("login_show_loginmode", receiver.events.get(0).msg);
        // The 7 given to the event compares equal to its data as a boxed Integer.
        assertEquals(7, receiver.events.get(0).data);
        assertSame(poster, receiver.thread);
    }

    @Test
    public void mainModeDeliversOnTheMainThread() throws Exception {
        MainReceiver receiver = register(new MainReceiver());
        postFromAnotherThread(new BaseEvent<>("home_user_energy_status_changed"));
        // Before the main looper runs, the MAIN receiver has nothing yet, so delivery was queued
        // and not made on the poster.
        assertTrue(receiver.events.isEmpty());

        // Robolectric's main looper runs queued tasks only when idled here.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, receiver.events.size());
        assertSame(Looper.getMainLooper().getThread(), receiver.thread);
    }

    @Test
    public void unregisteredObjectGetsNothing() throws Exception {
        Receiver receiver = register(new Receiver());
        RxBus.getDefault().unregister(receiver);

        postFromAnotherThread(new BaseEvent<>("EVENT_UPDATE_RRD_LIST"));

        assertTrue(receiver.events.isEmpty());
    }

    @Test
    public void eventNoOneTakesIsDropped() throws Exception {
        Receiver receiver = register(new Receiver());

        // Posted on the test thread; a String matches no BaseEvent subscriber, so nothing is
        // recorded.
        RxBus.getDefault().post("not a BaseEvent");

        assertTrue(receiver.events.isEmpty());
    }
}
