package com.dorraro.pinch.watching;

import com.dorraro.pinch.watching.chatroom.AudienceInfoModel;

import io.reactivex.functions.Function;

/**
 * Stateless Function that converts an AudienceInfoModel in getAudienceList, shared as one
 * instance.
 */
final class ChatRoomDetailViewModelLambda26 implements Function {
    private static final ChatRoomDetailViewModelLambda26 instance = new ChatRoomDetailViewModelLambda26();

    private ChatRoomDetailViewModelLambda26() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // The handler's return value becomes the next emission, so it must not be null.
        return ChatRoomDetailViewModel.toAudienceBeans((AudienceInfoModel) obj);
    }
}
