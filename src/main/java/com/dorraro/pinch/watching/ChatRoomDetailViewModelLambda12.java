package com.dorraro.pinch.watching;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

/**
 * Stateless Consumer for a downloaded Bitmap, so one shared instance is returned by every factory
 * call.
 */
final class ChatRoomDetailViewModelLambda12 implements Consumer {
    private static final ChatRoomDetailViewModelLambda12 instance = new ChatRoomDetailViewModelLambda12();

    private ChatRoomDetailViewModelLambda12() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The handler is static and gets only the Bitmap, never the view model.
        ChatRoomDetailViewModel._lambda$downloadImage$13((Bitmap) obj);
    }
}
