/*
 * Success consumer for DiscoveryPresenter.loadDetail. It checks the response status, turns the
 * untyped result into a DiscoveryModel using the presenter's shared Gson, and posts either a
 * DISCOVERY_DETAIL event carrying the model or a discovery_detail_error event.
 */
package com.dorraro.pinch.discovery;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class DetailLoadConsumer implements Consumer {
    private final DiscoveryPresenter presenter;

    private DetailLoadConsumer(DiscoveryPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(DiscoveryPresenter presenter) {
        return new DetailLoadConsumer(presenter);
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseJsonBean baseJsonBean = (BaseJsonBean) o;
        // A nonzero status counts as failure even though the request itself succeeded.
        if (baseJsonBean.getStatus() != 0) {
            BaseEvent event = new BaseEvent("discovery_detail_error");
            RxBus.getDefault().post(event);
        } else {
            // The result is serialized back to JSON and parsed again because getResult yields an
            // untyped object; the round trip is what makes it a typed DiscoveryModel.
            String result = presenter.gson.toJson(baseJsonBean.getResult());
            DiscoveryModel discoveryModel = presenter.gson.fromJson(result, DiscoveryModel.class);
            BaseEvent event = new BaseEvent("DISCOVERY_DETAIL", discoveryModel);
            RxBus.getDefault().post(event);
        }
    }
}
