/*
 * Rx consumer that passes each emitted bitmap to the discovery list adapter's setImageImpl, along
 * with the row index fixed when it was created, so each image stream updates only its own
 * position.
 */
package com.dorraro.pinch.discovery;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

final class ActivityBitmapConsumer implements Consumer {
    private final PersonDiscoveryActivity.PersonDiscoveryAdapter activity;
    private final int index;

    private ActivityBitmapConsumer(PersonDiscoveryActivity.PersonDiscoveryAdapter activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public static Consumer create(
            PersonDiscoveryActivity.PersonDiscoveryAdapter activity,
            int index
    ) {
        return new ActivityBitmapConsumer(activity, index);
    }

    @Override
    public void accept(Object o) throws Exception {
        // The cast assumes the upstream emits Bitmap values; any other type throws
        // ClassCastException inside the subscriber.
        this.activity.setImageImpl(index, (Bitmap) o);
    }
}
