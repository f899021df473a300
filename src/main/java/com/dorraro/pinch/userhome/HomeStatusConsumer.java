package com.dorraro.pinch.userhome;

import io.reactivex.functions.Consumer;

/**
 * Forwards each string to the static UserHomeActivity.onImageCompressed for the bound activity
 * instance.
 */
final class HomeStatusConsumer implements Consumer<String> {
    private final UserHomeActivity activity;


    private HomeStatusConsumer(UserHomeActivity activity) {
        this.activity = activity;
    }

    public static Consumer<String> create(UserHomeActivity activity) {
        return new HomeStatusConsumer(activity);
    }

    @Override
    public void accept(String s) throws Exception {
        UserHomeActivity.onImageCompressed(activity, s);
    }
}
