/*
 * Shared error handler for the config request. Its accept does nothing with the error, so a failed
 * request posts no event and throws nothing further.
 */
package com.dorraro.pinch.index;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {
    private static final Consumer instance = new ErrorConsumer();

    private ErrorConsumer() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object t) throws Exception {
    }
}
