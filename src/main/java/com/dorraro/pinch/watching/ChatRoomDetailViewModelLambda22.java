package com.dorraro.pinch.watching;

import com.dorraro.pinch.login_reg.AgoraChannelKeyResult;

import io.reactivex.functions.Consumer;

/**
 * Stateless Consumer for the joinChannel key result, shared as one instance across subscriptions.
 */
final class ChatRoomDetailViewModelLambda22 implements Consumer {
    private static final ChatRoomDetailViewModelLambda22 instance = new ChatRoomDetailViewModelLambda22();

    private ChatRoomDetailViewModelLambda22() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The emitted value must be an AgoraChannelKeyResult or the cast throws.
        ChatRoomDetailViewModel.postChannelKey((AgoraChannelKeyResult) obj);
    }
}
