/*
 * Posts whether an answer request succeeded on the chatroom_hq_update_option tag, deriving the
 * flag from the response status.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class AnswerHqResultConsumer implements Consumer {
    private static final AnswerHqResultConsumer instance = new AnswerHqResultConsumer();

    private AnswerHqResultConsumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Status 0 posts true; any other value, such as 1, posts false, the same value the error
        // consumer posts.
        RxBus.getDefault().post(
                new BaseEvent<>("chatroom_hq_update_option",
                        ((BaseJsonBean) obj).getStatus() == 0
                )
        );
    }
}
