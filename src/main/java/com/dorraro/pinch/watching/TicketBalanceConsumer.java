/*
 * Passes the emitted AccountInfoModel, with the totalPrice fixed at creation, to the view model's
 * updateTicketButton; the price used is the one captured when the consumer was built, not any
 * later value.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.gift.bean.AccountInfoModel;

import io.reactivex.functions.Consumer;

final class TicketBalanceConsumer implements Consumer {
    private final ChatRoomDetailViewModel viewModel;
    private final int totalPrice;

    private TicketBalanceConsumer(ChatRoomDetailViewModel viewModel, int totalPrice) {
        this.viewModel = viewModel;
        this.totalPrice = totalPrice;
    }

    /**
     * A new instance per call, so each request keeps the price it started with.
     */
    public static Consumer create(ChatRoomDetailViewModel viewModel, int totalPrice) {
        return new TicketBalanceConsumer(viewModel, totalPrice);
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.viewModel.updateTicketButton(this.totalPrice, (AccountInfoModel) obj);
    }
}
