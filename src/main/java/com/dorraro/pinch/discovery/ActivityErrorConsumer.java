/*
 * Rx consumer for a stream's error slot: it passes the failure on to the discovery list adapter's
 * showFailedImpl, so the adapter decides how to show it.
 */
package com.dorraro.pinch.discovery;

import io.reactivex.functions.Consumer;

final class ActivityErrorConsumer implements Consumer {
    private final PersonDiscoveryActivity.PersonDiscoveryAdapter activity;

    private ActivityErrorConsumer(PersonDiscoveryActivity.PersonDiscoveryAdapter activity) {
        this.activity = activity;
    }

    public static Consumer create(PersonDiscoveryActivity.PersonDiscoveryAdapter activity) {
        return new ActivityErrorConsumer(activity);
    }

    @Override
    public void accept(Object o) throws Exception {
        // The cast to Throwable means this consumer only fits an error slot of subscribe.
        this.activity.showFailedImpl((Throwable) o);
    }
}
