package com.dorraro.pinch.userhome;

import com.dorraro.pinch.app.PinchApplication;

import io.reactivex.functions.Consumer;

/**
 * Stateless singleton that releases the RTC engine of the app's worker thread on each emitted
 * number.
 */
final class UserCentralConsumer implements Consumer<Integer> {
    private static final UserCentralConsumer INSTANCE = new UserCentralConsumer();

    private UserCentralConsumer() {   }

    public static Consumer<Integer> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Integer num) throws Exception {
        PinchApplication.instance.getWorkerThread().releaseRtcEngine();
        PinchApplication.instance.getWorkerThread().isPreviewing = false;
    }
}
