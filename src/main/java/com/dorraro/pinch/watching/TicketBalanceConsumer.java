package com.dorraro.pinch.watching;

import com.dorraro.pinch.gift.bean.AccountInfoModel;

import io.reactivex.functions.Consumer;

/**
 * Consumer for showConsumeTicketDialog that gets account info along with the view model and an int
 * captured at subscription time.
 */
final class TicketBalanceConsumer implements Consumer {
    private final ChatRoomDetailViewModel arg$1;
    private final int arg$2;

    private TicketBalanceConsumer(ChatRoomDetailViewModel chatRoomDetailViewModel, int i) {
        this.arg$1 = chatRoomDetailViewModel;
        this.arg$2 = i;
    }

    public static Consumer create(ChatRoomDetailViewModel chatRoomDetailViewModel, int i) {
        return new TicketBalanceConsumer(chatRoomDetailViewModel, i);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The captured int is fixed when the consumer is created, so it is not re-read from the
        // caller later.
        this.arg$1.updateTicketButton(this.arg$2, (AccountInfoModel) obj);
    }
}
