/*
 * Stateless singleton success consumer for DiscoveryPresenter.postDiscovery that posts a bare
 * DISCOVERY_POST_NEW event on the default RxBus.
 */
package com.dorraro.pinch.discovery;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class PostNewConsumer implements Consumer {
    private static final PostNewConsumer INSTANCE = new PostNewConsumer();

    private PostNewConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) throws Exception {
        // No payload is sent, so the new tweet's data is not passed on.
        RxBus.getDefault().post(new BaseEvent("DISCOVERY_POST_NEW"));
    }
}
