/*
 * Calls the view model's showCountdownVideo for each emitted Long, pairing it with showTime and
 * currentTime captured at creation, so every emission is matched with the same two ints.
 */
package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

final class CountdownVideoConsumer implements Consumer {
    private final ChatRoomDetailViewModel viewModel;
    private final int showTime;
    private final int currentTime;

    private CountdownVideoConsumer(ChatRoomDetailViewModel viewModel, int showTime, int currentTime) {
        this.viewModel = viewModel;
        this.showTime = showTime;
        this.currentTime = currentTime;
    }

    public static Consumer create(ChatRoomDetailViewModel viewModel, int showTime, int currentTime) {
        return new CountdownVideoConsumer(viewModel, showTime, currentTime);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The emitted item must be a Long; any other type makes the cast throw inside the stream.
        this.viewModel.showCountdownVideo(this.showTime, this.currentTime, (Long) obj);
    }
}
