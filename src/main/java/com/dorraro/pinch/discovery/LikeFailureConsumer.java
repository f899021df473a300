/*
 * Stateless singleton error consumer for DiscoveryPresenter.likeDiscovery that posts a bare
 * DISCOVERY_LIKE_ERROR event on the default RxBus.
 */
package com.dorraro.pinch.discovery;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class LikeFailureConsumer implements Consumer {
    private static final LikeFailureConsumer INSTANCE = new LikeFailureConsumer();

    private LikeFailureConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The throwable is ignored, so listeners get neither a reason nor an error code.
        RxBus.getDefault().post(new BaseEvent("DISCOVERY_LIKE_ERROR"));
    }
}
