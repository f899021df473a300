/*
 * Rx consumer that passes each emitted bitmap to the discovery detail adapter's setImageImpl.
 * Unlike the list version it carries no index, so each bitmap goes to that adapter's single image
 * slot.
 */
package com.dorraro.pinch.discovery;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

final class DetailBitmapConsumer implements Consumer {
    private final PersonDiscoveryDetailActivity.personDiscoveryDetailAdapter activity;

    private DetailBitmapConsumer(PersonDiscoveryDetailActivity.personDiscoveryDetailAdapter activity) {
        this.activity = activity;
    }

    public static Consumer create(PersonDiscoveryDetailActivity.personDiscoveryDetailAdapter activity) {
        return new DetailBitmapConsumer(activity);
    }

    @Override
    public void accept(Object o) throws Exception {
        // A non-Bitmap emission throws ClassCastException here.
        this.activity.setImageImpl((Bitmap) o);
    }
}
