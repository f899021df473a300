/*
 * Takes an emitted String and passes it, with the room id fixed at creation, to the view model's
 * uploadCompressedImage.
 */
package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

final class CompressedImageConsumer implements Consumer {
    private final ChatRoomDetailViewModel viewModel;
    private final int roomId;

    private CompressedImageConsumer(ChatRoomDetailViewModel viewModel, int roomId) {
        this.viewModel = viewModel;
        this.roomId = roomId;
    }

    /**
     * A new instance per call, so uploads for different rooms each keep their own id.
     */
    public static Consumer create(ChatRoomDetailViewModel viewModel, int roomId) {
        return new CompressedImageConsumer(viewModel, roomId);
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.viewModel.uploadCompressedImage(this.roomId, (String) obj);
    }
}
