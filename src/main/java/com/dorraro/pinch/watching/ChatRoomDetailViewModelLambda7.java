package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseJsonBean;

import io.reactivex.functions.Consumer;

/**
 * Stateless, so one shared instance serves every caller instead of allocating per subscription.
 */
final class ChatRoomDetailViewModelLambda7 implements Consumer {
    private static final ChatRoomDetailViewModelLambda7 instance = new ChatRoomDetailViewModelLambda7();

    private ChatRoomDetailViewModelLambda7() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        // Any item that is not a BaseJsonBean fails here with a ClassCastException.
        ChatRoomDetailViewModel._lambda$endHq$6((BaseJsonBean) obj);
    }
}
