/*
 * Stateless singleton success consumer for DiscoveryPresenter.deleteComment: whatever the response
 * holds, it posts a bare DISCOVERY_DELETE_COMMENT event on the default RxBus.
 */
package com.dorraro.pinch.discovery;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class DeleteCommentConsumer implements Consumer {
    private static final DeleteCommentConsumer INSTANCE = new DeleteCommentConsumer();

    private DeleteCommentConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The response object is ignored, so listeners learn only that the call succeeded.
        RxBus.getDefault().post(new BaseEvent("DISCOVERY_DELETE_COMMENT"));
    }
}
