package com.dorraro.pinch.game;

import android.widget.TextView;

import com.torvinor.im.MutiChatRoomHandler;

import gamepb.Game;

/**
 * Adapts the chat-room cancel callback onto the activity, carrying the TextView captured at
 * creation so the activity can update it.
 */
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
        // The method is named by synthetic accessor as it stands; the received request is passed
        // through unchanged.
        GameTransitionActivity.access$6600(textView, response);
    }
}
