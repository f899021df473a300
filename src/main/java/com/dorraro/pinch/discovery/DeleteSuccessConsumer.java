/*
 * Stateless singleton success consumer for DiscoveryPresenter.deleteDiscovery that posts a
 * DISCOVERY_DELETE event on the default RxBus.
 */
package com.dorraro.pinch.discovery;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class DeleteSuccessConsumer implements Consumer {
    private static final DeleteSuccessConsumer INSTANCE = new DeleteSuccessConsumer();

    private DeleteSuccessConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The cast assumes the delete call emits a BaseJsonBean.
        BaseJsonBean baseJsonBean = (BaseJsonBean) o;
        // Listeners get the raw result object as the event payload, not a parsed model, and the
        // bean's status is passed on unchecked.
        BaseEvent baseEvent = new BaseEvent("DISCOVERY_DELETE", baseJsonBean.getResult());
        RxBus.getDefault().post(baseEvent);
    }
}
