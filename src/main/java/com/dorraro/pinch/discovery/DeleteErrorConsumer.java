/*
 * Stateless singleton error consumer for DiscoveryPresenter.deleteDiscovery that posts a bare
 * DISCOVERY_DELETE_ERROR event on the default RxBus.
 */
package com.dorraro.pinch.discovery;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class DeleteErrorConsumer implements Consumer {
    private static final DeleteErrorConsumer INSTANCE = new DeleteErrorConsumer();

    private DeleteErrorConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) throws Exception {
        // No failure detail is carried, and nothing is logged here.
        RxBus.getDefault().post(new BaseEvent("DISCOVERY_DELETE_ERROR"));
    }
}
