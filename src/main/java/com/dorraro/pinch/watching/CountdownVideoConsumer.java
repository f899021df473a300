package com.dorraro.pinch.watching;

import io.reactivex.functions.Consumer;

/**
 * Consumer for judgeShowTime ticks that carries the view model and two ints captured when the
 * subscription was made.
 */
final class CountdownVideoConsumer implements Consumer {
    private final ChatRoomDetailViewModel arg$1;
    private final int arg$2;
    private final int arg$3;

    private CountdownVideoConsumer(ChatRoomDetailViewModel chatRoomDetailViewModel, int i, int i2) {
        this.arg$1 = chatRoomDetailViewModel;
        this.arg$2 = i;
        this.arg$3 = i2;
    }

    public static Consumer create(ChatRoomDetailViewModel chatRoomDetailViewModel, int i, int i2) {
        return new CountdownVideoConsumer(chatRoomDetailViewModel, i, i2);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The two ints are fixed at creation, so every tick sees the same values even if the
        // caller's state later changes.
        this.arg$1.showCountdownVideo(this.arg$2, this.arg$3, (Long) obj);
    }
}
