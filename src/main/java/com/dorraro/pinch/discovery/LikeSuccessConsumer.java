/*
 * Stateless singleton success consumer for DiscoveryPresenter.likeDiscovery that casts the
 * response to BaseJsonBean and posts a DISCOVERY_LIKE event on the default RxBus.
 */
package com.dorraro.pinch.discovery;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class LikeSuccessConsumer implements Consumer {
    private static final LikeSuccessConsumer INSTANCE = new LikeSuccessConsumer();

    private LikeSuccessConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseJsonBean baseJsonBean = (BaseJsonBean) o;
        // The result goes out raw as the payload, and the status is not checked here, so listeners
        // decide how to read it.
        BaseEvent baseEvent = new BaseEvent("DISCOVERY_LIKE", baseJsonBean.getResult());
        RxBus.getDefault().post(baseEvent);
    }
}
