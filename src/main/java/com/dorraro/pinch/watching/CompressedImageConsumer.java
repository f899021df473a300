package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * Consumer for an uploadImage result that keeps the view model and one int captured at
 * subscription time.
 */
final class CompressedImageConsumer implements Consumer {
    private final ChatRoomDetailViewModel arg$1;
    private final int arg$2;

    private CompressedImageConsumer(ChatRoomDetailViewModel chatRoomDetailViewModel, int i) {
        this.arg$1 = chatRoomDetailViewModel;
        this.arg$2 = i;
    }

    public static Consumer create(ChatRoomDetailViewModel chatRoomDetailViewModel, int i) {
        return new CompressedImageConsumer(chatRoomDetailViewModel, i);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The emitted value must be a String, otherwise the cast throws before the handler runs.
        this.arg$1.uploadCompressedImage(this.arg$2, (String) obj);
    }
}
