package com.dorraro.pinch.watching;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Stateless Function that transforms the List emitted in getAudienceList before the final
 * consumer.
 */
final class ChatRoomDetailViewModelLambda27 implements Function {
    private static final ChatRoomDetailViewModelLambda27 instance = new ChatRoomDetailViewModelLambda27();

    private ChatRoomDetailViewModelLambda27() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // The input must be a List, and the handler's return value is what the next stage
        // receives.
        return ChatRoomDetailViewModel.getAudienceUserInfo((List) obj);
    }
}
