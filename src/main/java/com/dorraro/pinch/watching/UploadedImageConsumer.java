package com.dorraro.pinch.watching;

import com.dorraro.pinch.userhome.model.OssUploadBean;

import io.reactivex.functions.Consumer;

/**
 * Consumer for an OssUploadBean result that carries the view model and an int captured when it was
 * created.
 */
final class UploadedImageConsumer implements Consumer {
    private final ChatRoomDetailViewModel arg$1;
    private final int arg$2;

    private UploadedImageConsumer(ChatRoomDetailViewModel chatRoomDetailViewModel, int i) {
        this.arg$1 = chatRoomDetailViewModel;
        this.arg$2 = i;
    }

    public static Consumer create(ChatRoomDetailViewModel chatRoomDetailViewModel, int i) {
        return new UploadedImageConsumer(chatRoomDetailViewModel, i);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The emitted value must be an OssUploadBean or the cast throws.
        this.arg$1.addUploadedImage(this.arg$2, (OssUploadBean) obj);
    }
}
