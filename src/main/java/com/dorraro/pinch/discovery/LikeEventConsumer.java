/*
 * Stateless singleton success consumer for DiscoveryPresenter.unlikeDiscovery that posts a
 * DISCOVERY_LIKE event on the default RxBus.
 */
package com.dorraro.pinch.discovery;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class LikeEventConsumer implements Consumer {
    private static final LikeEventConsumer INSTANCE = new LikeEventConsumer();

    private LikeEventConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseJsonBean baseJsonBean = (BaseJsonBean) o;
        // The event name matches LikeSuccessConsumer's, and the result object goes out unparsed as
        // the payload.
        BaseEvent baseEvent = new BaseEvent("DISCOVERY_LIKE", baseJsonBean.getResult());
        RxBus.getDefault().post(baseEvent);
    }
}
