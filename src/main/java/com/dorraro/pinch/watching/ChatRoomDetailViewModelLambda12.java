package com.dorraro.pinch.watching;

import android.graphics.Bitmap;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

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
        // Only the Bitmap is posted, never the view model.
        RxBus.getDefault().post(new BaseEvent<>("chatroom_download_bitmap", (Bitmap) obj));
    }
}
