/*
 * Turns a failed add-media request into an ADD_MEDIA_ERROR bus event carrying the media type fixed
 * at creation; the thrown error object itself is never read or forwarded.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class AddMediaErrorConsumer implements Consumer {
    private final int mediaType;

    private AddMediaErrorConsumer(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Each call builds a new instance, so every request keeps its own media type.
     */
    public static Consumer create(int mediaType) {
        return new AddMediaErrorConsumer(mediaType);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The captured int, the media type, is posted with the failure event.
        RxBus.getDefault().post(new BaseEvent<>("ADD_MEDIA_ERROR", this.mediaType));
    }
}
