/*
 * Rx consumer that forwards each emitted tick to GameTransitionActivity.onGameNotifyTimer,
 * together with the game id and notify message captured at creation, so one activity method can
 * serve the timers of different games.
 */
package com.dorraro.pinch.game;

import gamepb.Game;

import io.reactivex.functions.Consumer;

final class GameNotifyConsumer implements Consumer {

    private final GameTransitionActivity activity;
    private final long gameId;
    private final Game.MsgGameNotifyNew notifyMsg;

    private GameNotifyConsumer(GameTransitionActivity activity, long gameId, Game.MsgGameNotifyNew notifyMsg) {
        this.activity = activity;
        this.gameId = gameId;
        this.notifyMsg = notifyMsg;
    }

    public static Consumer create(GameTransitionActivity activity, long gameId, Game.MsgGameNotifyNew notifyMsg) {
        return new GameNotifyConsumer(activity, gameId, notifyMsg);
    }

    @Override
    public void accept(Object o) throws Exception {
        // The cast requires the upstream to emit Long values, as Rx timer and interval sources do.
        activity.onGameNotifyTimer(gameId, notifyMsg, (Long) o);

    }
}
