/*
 * Click listener that stores one GameBean.GameInfo at creation and, on each click, passes that
 * game and the clicked view to PlayGameFragment.GameItemHolder.onGameClick.
 */
package com.dorraro.pinch.userhome;

import android.view.View;

import com.dorraro.pinch.watching.bean.GameBean;

final class GameItemClickListener implements View.OnClickListener{
    private final GameBean.GameInfo gameInfo;

    private GameItemClickListener(GameBean.GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public static View.OnClickListener create(GameBean.GameInfo gameInfo) {
        return new GameItemClickListener(gameInfo);
    }

    @Override
    public void onClick(View view) {
        PlayGameFragment.GameItemHolder.onGameClick(this.gameInfo, view);
    }
}
