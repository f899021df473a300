/*
 * Hands the emitted OssUploadBean and the room id captured at creation to the view model's
 * addUploadedImage.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.userhome.model.OssUploadBean;

import io.reactivex.functions.Consumer;

final class UploadedImageConsumer implements Consumer {
    private final ChatRoomDetailViewModel viewModel;
    private final int roomId;

    private UploadedImageConsumer(ChatRoomDetailViewModel viewModel, int roomId) {
        this.viewModel = viewModel;
        this.roomId = roomId;
    }

    /**
     * A new instance per call, so each upload keeps the room it started in even while another
     * room's upload runs.
     */
    public static Consumer create(ChatRoomDetailViewModel viewModel, int roomId) {
        return new UploadedImageConsumer(viewModel, roomId);
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.viewModel.addUploadedImage(this.roomId, (OssUploadBean) obj);
    }
}
