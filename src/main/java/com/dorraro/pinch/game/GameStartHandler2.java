/*
 * Chat-room start-game callback that sets the activity's gameStarted flag before passing the
 * notify message on, so onGameNotify already sees the game as started.
 */
package com.dorraro.pinch.game;

import com.torvinor.im.MutiChatRoomHandler;

import gamepb.Game;

final class GameStartHandler2 implements MutiChatRoomHandler.StartGameHandler {

    private final GameTransitionActivity activity;

    private GameStartHandler2(GameTransitionActivity activity) {
        this.activity = activity;
    }

    public static MutiChatRoomHandler.StartGameHandler create(GameTransitionActivity activity) {
        return new GameStartHandler2(activity);
    }

    @Override
    public void start(Game.MsgGameNotifyNew message) {
        activity.gameStarted = true;
        activity.onGameNotify(message);
    }
}
