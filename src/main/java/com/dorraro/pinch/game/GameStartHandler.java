/*
 * Start-game callback for a GameTransitionActivity: on a game notification it marks the game as
 * started, stores its id and channel in the activity's fields and asks the activity's view model
 * to join that channel.
 */
package com.dorraro.pinch.game;

import com.torvinor.im.MutiChatRoomHandler;

import gamepb.Game;

final class GameStartHandler implements MutiChatRoomHandler.StartGameHandler {

    private final GameTransitionActivity activity;

    private GameStartHandler(GameTransitionActivity activity) {
        this.activity = activity;
    }

    public static MutiChatRoomHandler.StartGameHandler of(GameTransitionActivity activity) {
        return new GameStartHandler(activity);
    }

    @Override
    public void start(Game.MsgGameNotifyNew mgnn) {
        activity.gameStarted = true;
        activity.gameId = mgnn.getGameId();
        activity.channelId = mgnn.getChannelId();
        activity.playGameViewModel.joinChannel(mgnn.getChannelId());
    }
}
