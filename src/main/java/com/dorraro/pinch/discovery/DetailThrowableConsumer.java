/*
 * Rx consumer for a stream's error slot that passes the Throwable on to the discovery detail
 * adapter's showFailedImpl, so the adapter decides how the failure is shown.
 */
package com.dorraro.pinch.discovery;

import io.reactivex.functions.Consumer;

final class DetailThrowableConsumer implements Consumer {
    private final PersonDiscoveryDetailActivity.personDiscoveryDetailAdapter activity;

    private DetailThrowableConsumer(PersonDiscoveryDetailActivity.personDiscoveryDetailAdapter activity) {
        this.activity = activity;
    }

    public static Consumer create(PersonDiscoveryDetailActivity.personDiscoveryDetailAdapter activity) {
        return new DetailThrowableConsumer(activity);
    }

    @Override
    public void accept(Object o) throws Exception {
        // Cast to Throwable, so this consumer belongs only in an error slot.
        this.activity.showFailedImpl((Throwable) o);
    }
}
