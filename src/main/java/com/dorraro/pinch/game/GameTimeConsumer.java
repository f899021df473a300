package com.dorraro.pinch.game;

import android.widget.TextView;

import io.reactivex.functions.Consumer;

/**
 * Rx consumer that forwards each emitted Long, paired with the captured TextView, to the activity.
 */
final class GameTimeConsumer implements Consumer {

    private final TextView textView;

    private GameTimeConsumer(TextView textView) {
        this.textView = textView;
    }

    public static Consumer create(TextView textView) {
        return new GameTimeConsumer(textView);
    }

    @Override
    public void accept(Object o) throws Exception {
        // The upstream must emit Long, or the cast throws.
        GameTransitionActivity.access$7600(textView, (Long) o);
    }
}
