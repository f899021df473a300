package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * Stateless error Consumer for getAudienceList, shared as one instance across subscriptions.
 */
final class AudienceListErrorConsumer implements Consumer {
    private static final AudienceListErrorConsumer instance = new AudienceListErrorConsumer();

    private AudienceListErrorConsumer() {
    }

    public static Consumer get() {
        return instance;
    }

    /**
     * Nothing is posted or shown, so listeners on the bus receive no event when the audience load
     * fails.
     */
    @Override
    public void accept(Object obj) throws Exception {
        // Errors from any stage of the audience chain end up here.
        //暂时不对用户信息获取失败进行处理
    }
}
