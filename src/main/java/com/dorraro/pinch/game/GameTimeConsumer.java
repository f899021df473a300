package com.dorraro.pinch.game;

import android.widget.TextView;

import com.dorraro.pinch.R;

import io.reactivex.functions.Consumer;

/**
 * Rx consumer that, on each emitted tick, shows on the captured TextView that the opponent has
 * left.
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
        textView.setText("对方已离开");
        textView.setBackgroundResource(R.drawable.shape_game_rechallenge_grey);
        textView.setEnabled(false);
    }
}
