/*
 * Stateless singleton error consumer for DiscoveryPresenter.unlikeDiscovery that posts a bare
 * DISCOVERY_LIKE_ERROR event on the default RxBus and drops the throwable.
 */
package com.dorraro.pinch.discovery;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class LikeErrorEventConsumer implements Consumer {
    private static final LikeErrorEventConsumer INSTANCE = new LikeErrorEventConsumer();

    private LikeErrorEventConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) throws Exception {
        // It posts the same event name as LikeFailureConsumer, so listeners cannot tell the two
        // failures apart.
        RxBus.getDefault().post(new BaseEvent("DISCOVERY_LIKE_ERROR"));
    }
}
