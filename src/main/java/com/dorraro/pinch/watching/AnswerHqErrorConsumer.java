/*
 * Reports a failed answer request by posting false on chatroom_hq_update_option, the tag the
 * result consumer also uses, so subscribers see a failure as they see a non-zero status.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class AnswerHqErrorConsumer implements Consumer {
    private static final AnswerHqErrorConsumer instance = new AnswerHqErrorConsumer();

    private AnswerHqErrorConsumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Failures post false with no instance state.
        RxBus.getDefault().post(new BaseEvent<>("chatroom_hq_update_option", false));
    }
}
