package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * Stateless error Consumer for getAudienceList, shared as one instance across subscriptions.
 */
final class ChatRoomDetailViewModelLambda29 implements Consumer {
    private static final ChatRoomDetailViewModelLambda29 instance = new ChatRoomDetailViewModelLambda29();

    private ChatRoomDetailViewModelLambda29() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Errors from any stage of the audience chain end up here.
        //暂时不对用户信息获取失败进行处理
    }
}
