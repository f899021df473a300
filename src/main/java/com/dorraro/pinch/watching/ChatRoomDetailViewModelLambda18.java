package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseJsonBean;

import io.reactivex.functions.Consumer;

/**
 * Stateless Consumer for the addMedia response, reused as one shared instance.
 */
final class ChatRoomDetailViewModelLambda18 implements Consumer {
    private static final ChatRoomDetailViewModelLambda18 instance = new ChatRoomDetailViewModelLambda18();

    private ChatRoomDetailViewModelLambda18() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The emitted value must be a BaseJsonBean or the cast throws.
        ChatRoomDetailViewModel._lambda$addMedia$19((BaseJsonBean) obj);
    }
}
