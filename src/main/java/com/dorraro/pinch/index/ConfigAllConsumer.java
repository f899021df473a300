/*
 * Handles a config-all response by casting it to ConfigAllModel. When the status is 0 and the
 * result is non-null, it posts that result on the default RxBus with the key "config_all_data". A
 * single shared instance serves every subscription.
 */
package com.dorraro.pinch.index;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.video.openlive.bean.ConfigAllModel;

import io.reactivex.functions.Consumer;

final class ConfigAllConsumer implements Consumer {
    private static final Consumer instance = new ConfigAllConsumer();

    private ConfigAllConsumer() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object o) throws Exception {
        ConfigAllModel model = (ConfigAllModel) o;
        if (model.getStatus() == 0) {
            ConfigAllModel.ConfigAll configAll = model.getResult();
            if (configAll != null) {
                RxBus.getDefault().post(new BaseEvent<>("config_all_data", configAll));
            }

        }
    }
}
