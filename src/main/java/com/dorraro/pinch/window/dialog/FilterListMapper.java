/*
 * Stateless mapper, shared as a single instance, that unwraps a ConfigAllModel response into the
 * filter list held by its ConfigAll result.
 */
package com.dorraro.pinch.window.dialog;

import com.dorraro.pinch.video.openlive.bean.ConfigAllModel;

import io.reactivex.functions.Function;

final class FilterListMapper implements Function {

    // 单例
    private static final FilterListMapper INSTANCE = new FilterListMapper();

    private FilterListMapper() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        // getResult must hold a ConfigAll, otherwise the cast throws.
        ConfigAllModel.ConfigAll configAllModel = (ConfigAllModel.ConfigAll) ((ConfigAllModel)o).getResult();
        return configAllModel.getFilter();
    }

    public static Function getInstance() {
        return INSTANCE;
    }

}
