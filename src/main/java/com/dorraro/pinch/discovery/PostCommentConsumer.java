/*
 * Stateless singleton success consumer for DiscoveryPresenter.postComment that posts a bare
 * DISCOVERY_POST_NEW_COMMENT event on the default RxBus.
 */
package com.dorraro.pinch.discovery;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class PostCommentConsumer implements Consumer {
    private static final PostCommentConsumer INSTANCE = new PostCommentConsumer();

    private PostCommentConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The server response is ignored; listeners must reload to see the new comment's data.
        RxBus.getDefault().post(new BaseEvent("DISCOVERY_POST_NEW_COMMENT"));
    }
}
