/*
 * Stateless singleton error consumer for DiscoveryPresenter.deleteComment that posts a bare
 * DISCOVERY_DELETE_COMMENT_ERROR event on the default RxBus.
 */
package com.dorraro.pinch.discovery;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class DeleteCommentErrorConsumer implements Consumer {
    private static final DeleteCommentErrorConsumer INSTANCE = new DeleteCommentErrorConsumer();

    private DeleteCommentErrorConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The throwable is dropped, so listeners learn that the delete failed but not why.
        RxBus.getDefault().post(new BaseEvent("DISCOVERY_DELETE_COMMENT_ERROR"));
    }
}
