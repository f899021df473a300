/*
 * Chat-room game-cancel callback that, when a cancel arrives, sets the bound TextView to the
 * opponent-left text on a grey rechallenge background; the cancel message itself is not read.
 */
package com.dorraro.pinch.game;

import android.widget.TextView;

import com.dorraro.pinch.R;

import com.torvinor.im.MutiChatRoomHandler;

import gamepb.Game;

final class CancelHandler implements MutiChatRoomHandler.GameCancelHandler {

    private final TextView textView;

    private CancelHandler(TextView textView) {
        this.textView = textView;
    }

    public static MutiChatRoomHandler.GameCancelHandler create(TextView textView) {
        return new CancelHandler(textView);
    }

    @Override
    public void receivedCancel(Game.MsgGameReq response) {
        textView.setText("对方已离开");
        textView.setBackgroundResource(R.drawable.shape_game_rechallenge_grey);
    }
}
