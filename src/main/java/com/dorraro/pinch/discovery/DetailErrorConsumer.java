/*
 * Stateless singleton error consumer for DiscoveryPresenter.loadDetail that turns a failed detail
 * request into one of two RxBus events, chosen by the error code ApiRetrofit extracts from the
 * throwable.
 */
package com.dorraro.pinch.discovery;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class DetailErrorConsumer implements Consumer {
    private static final DetailErrorConsumer INSTANCE = new DetailErrorConsumer();

    private DetailErrorConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Any code other than 404 falls to the else branch. Its discovery_detail_error event is
        // the same one DetailLoadConsumer posts for a nonzero status, so listeners see one error
        // signal for both cases.
        int errorCode = ApiRetrofit.getErrorCode((Throwable) o);
        // 404 means the discovery has been deleted
        if (errorCode == 404) {
            BaseEvent event = new BaseEvent("discovery_detail_delete");
            RxBus.getDefault().post(event);
        } else {
            BaseEvent event = new BaseEvent("discovery_detail_error");
            RxBus.getDefault().post(event);
        }
    }
}
